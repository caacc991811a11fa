/*
 * Dialog built on message_dialog whose setters take string resource ids and return the dialog for
 * chaining; show() hides an empty button or a missing icon before displaying. Button listeners are
 * wrapped so the dialog is dismissed before the caller's listener runs.
 */
package com.fentalix.earnlist.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.earnlist.R;

/**
 * 创建对话框实现，简化对话框创建步骤，直接show()就可以了 包括上方图标，正文，底部按钮 <br>
 * 封装了按钮事件处理机制
 * 
 */
public final class MessageDialog extends Dialog
{
	/**
	 * Used only to resolve the resource ids passed to the setters.
	 */
	private Context context;

	public MessageDialog(Context context)
	{
		super(context, R.style.android_dialog);
		this.setContentView(R.layout.message_dialog);
		this.context = context;
	}

	public final MessageDialog setMessage(int resId)
	{
		String message = context.getResources().getString(resId);
		TextView t = (TextView) findViewById(R.id.DialogMessage);
		t.setText(message);
		return this;
	}

	public final MessageDialog setPositiveButton(int resId, View.OnClickListener on)
	{
		String text = context.getResources().getString(resId);
		Button b = (Button) findViewById(R.id.DialogPositiveBtn);
		b.setText(text);

		// Both button listeners dismiss and then forward the button, and on may be null.
		b.setOnClickListener(new PositiveButtonListener(this, on, b));
		return this;
	}

	public final MessageDialog setTitleText(int resId)
	{
		String title = context.getResources().getString(resId);
		TextView t = (TextView) findViewById(R.id.DialogTitle);
		t.setText(title);
		return this;
	}

	public final MessageDialog setNegativeButton(int resId, View.OnClickListener on)
	{
		String text = context.getResources().getString(resId);
		Button b = (Button) findViewById(R.id.DialogNegativeBtn);
		b.setText(text);

		b.setOnClickListener(new NegativeButtonListener(this, on, b));
		return this;
	}

	/**
	 * These checks only hide: a button hidden on one show stays GONE on later shows, even if text
	 * is set on it afterwards.
	 */
	@Override
	public final void show()
	{
		Button leftButton = (Button) findViewById(R.id.DialogNegativeBtn);
		if (leftButton.getText().equals(""))
		{
			leftButton.setVisibility(View.GONE);
		}

		Button rightButton = (Button) findViewById(R.id.DialogPositiveBtn);
		if (rightButton.getText().equals(""))
		{
			rightButton.setVisibility(View.GONE);
		}

		// No setter in this class sets the icon, so it shows only if the layout supplies a
		// drawable.
		ImageView icon = (ImageView) findViewById(R.id.DialogIcon);
		if (icon.getDrawable() == null)
		{
			icon.setVisibility(View.GONE);
		}
		super.show();
	}
}
