/*
 * Installed by MessageDialog.setNegativeButton; the caller's listener receives the stored button
 * rather than the clicked view v, and a null listener makes a click only dismiss the dialog.
 */
package com.fentalix.earnlist.view;

import android.view.View;
import android.widget.Button;

/**
 * 对话框按钮的点击回调：先关闭对话框，再通知外部侦听器
 * 
 */
final class NegativeButtonListener implements View.OnClickListener
{
	private MessageDialog dialog;
	private final View.OnClickListener listener;
    private final Button button;

	NegativeButtonListener(MessageDialog dialog, View.OnClickListener on, Button b)
	{
		this.dialog = dialog;
		this.listener = on;
		this.button = b;
	}

	@Override
	public final void onClick(View v)
	{
		this.dialog.dismiss();
		if (this.listener != null)
		{
			this.listener.onClick(this.button);
		}
	}
}
