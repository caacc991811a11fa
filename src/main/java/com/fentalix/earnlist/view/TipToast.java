/*
 * Toast whose view is a white-text TextView on toast_background, at most two thirds of the screen
 * wide and shown for LENGTH_LONG. A string goes through the public constructor and a resource id
 * through makeToast, and the caller still calls show().
 */
package com.fentalix.earnlist.view;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.earnlist.R;
import com.fentalix.tool.SystemUtils;

/**
 * 封装提示窗口类，使用方法与Toast一致
 * 
 */
public final class TipToast extends Toast
{
	private TipToast(Context context, int msgId)
	{
		super(context);
		TextView textView = new TextView(context);
		textView.setBackgroundResource(R.drawable.toast_background);
		textView.setTextColor(context.getResources().getColor(R.color.white));
		textView.setText(msgId);
		// Multiplication comes first, so a 720-pixel screen gives 720 * 2 / 3 = 480.
		textView.setMaxWidth(SystemUtils.getScreenWidth(context) * 2/3);
		setView(textView);
		setDuration(LENGTH_LONG);
	}
	
	public TipToast(Context context, String msg)
	{
		super(context);
		TextView textView = new TextView(context);
		textView.setBackgroundResource(R.drawable.toast_background);
		textView.setTextColor(context.getResources().getColor(R.color.white));
		textView.setText(msg);
		textView.setMaxWidth(SystemUtils.getScreenWidth(context) * 2/3);
		setView(textView);
		setDuration(LENGTH_LONG);
	}
	
	public static TipToast makeToast(Context context, int msgId)
	{
		return new TipToast(context, msgId);
	}

}
