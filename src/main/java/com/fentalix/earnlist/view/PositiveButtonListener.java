/*
 * Installed by MessageDialog.setPositiveButton and coded the same as NegativeButtonListener: the
 * caller's listener, if any, receives the stored button, not the clicked view.
 */
package com.fentalix.earnlist.view;

import android.view.View;
import android.widget.Button;

/**
 * 对话框按钮的点击回调：先关闭对话框，再通知外部侦听器
 * 
 */
final class PositiveButtonListener implements android.view.View.OnClickListener
{
	private MessageDialog dialog;
	private final View.OnClickListener listener;
	private final Button button;

	PositiveButtonListener(MessageDialog dialog, View.OnClickListener listener, Button button)
	{
		this.dialog = dialog;
		this.listener = listener;
		this.button = button;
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
