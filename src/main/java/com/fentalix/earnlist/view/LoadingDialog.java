/*
 * Dialog showing loading_dialog that back presses cannot cancel, so code that shows it must
 * dismiss it.
 */
package com.fentalix.earnlist.view;

import android.app.Dialog;
import android.content.Context;

import com.fentalix.earnlist.R;

/**
 * 不可取消的对话框
 * 
 */
public final class LoadingDialog extends Dialog
{
	public LoadingDialog(Context context)
	{
		super(context, R.style.android_dialog);
		setContentView(R.layout.loading_dialog);
		setCancelable(false);
	}
}
