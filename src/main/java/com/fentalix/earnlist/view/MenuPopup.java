/*
 * Full-screen focusable popup inflated from menu_popup, with a title icon, a title, a message and
 * three buttons, filled through the chaining setters or in one step from a TaskDisplay. showAt
 * hides empty buttons and a missing icon, then drops the popup down from an anchor view. A button
 * click reports selectedIndex and the button id to the PopupClickListener when one is set, then
 * dismisses the popup.
 */
package com.fentalix.earnlist.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentalix.earnlist.R;
import com.fentalix.earnlist.common.TaskDisplay;

/**
 * 弹出式对话框：图标、标题、正文和三个按钮 <br>
 * 点击按钮时回调侦听器（序号和被点击按钮的id）并关闭
 * 
 */
public final class MenuPopup extends PopupWindow implements View.OnClickListener,
															View.OnKeyListener
{
	private Context context;
	/**
	 * Starts at 0 and nothing in this class changes it, so listeners always receive 0 as the
	 * index.
	 */
	private int selectedIndex;
	private boolean shown;
	private LinearLayout contentView;
	private PopupClickListener listener;

	/**
	 * This constructor leaves listener null, so button clicks only dismiss the popup.
	 */
	public MenuPopup(Context context)
	{
		super(context);
		this.context = context;
		this.selectedIndex = 0;
		listener = null;
		contentView = ((LinearLayout) View.inflate(context, R.layout.menu_popup, null));
		contentView.setOnKeyListener(this);
		setContentView(contentView);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		setFocusable(true);
		setBackgroundDrawable(null);
		setAnimationStyle(android.R.style.Animation_Dialog);
	}

	/**
	 * Maps the TaskDisplay across: title into the message, styled title into the title, and
	 * subtitle, caption and detail into the positive, negative and neutral buttons. An empty
	 * string leaves that button hidden by showAt.
	 */
	public MenuPopup(Context context, TaskDisplay display, PopupClickListener listener)
	{
		super(context);
		this.context = context;
		selectedIndex = 0;
		this.listener = listener;
		contentView = (LinearLayout) View.inflate(context, R.layout.menu_popup, null);
		contentView.setOnKeyListener(this);
		setContentView(contentView);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		setFocusable(true);
		setBackgroundDrawable(null);
		setAnimationStyle(android.R.style.Animation_Dialog);
		//设置对话框的形式
		setMessage(display.getTitle());
		setTitle(display.getStyledTitle());
		setIcon(display.getIcon());
		setPositiveButton(display.getSubtitle());
		setNegativeButton(display.getCaption());
		setNeutralButton(display.getDetail());
		
	}

	/**
	 * 设置标题图标
	 */
	public final MenuPopup setIcon(Drawable drawable)
	{
		((ImageView) contentView.findViewById(R.id.TitleIcon)).setImageDrawable(drawable);
		return this;
	}

	/**
	 * 支持文字样式列表，不需要的地方无需加样式
	 */
	public final MenuPopup setTitle(SpannableString s)
	{
		((TextView) contentView.findViewById(R.id.PopupTitle)).setText(s);
		return this;
	}

	public final MenuPopup setMessage(String head)
	{
		((TextView) contentView.findViewById(R.id.PopupMessage)).setText(head);
		return this;
	}

	/**
	 * 隐藏没有文字的按钮和没有图片的图标后，显示在指定控件下方
	 */
	public final void showAt(View view)
	{
		// shown blocks a second showAsDropDown. It is cleared when the popup is dismissed, by a
		// button or from elsewhere.
		if (!shown)
		{
			Button positive = ((Button) contentView.findViewById(R.id.PopupPositiveBtn));
			// An empty button is hidden and a filled one is made visible again, since its text can
			// change between shows.
			if (positive.getText().equals(""))
			{
				positive.setVisibility(View.GONE);
			}
			else
			{
				positive.setVisibility(View.VISIBLE);
			}
			Button negative = ((Button) contentView.findViewById(R.id.PopupNegativeBtn));
			if (negative.getText().equals(""))
			{
				negative.setVisibility(View.GONE);
			}
			else
			{
				negative.setVisibility(View.VISIBLE);
			}
			Button neutral = ((Button) contentView.findViewById(R.id.PopupNeutralBtn));
			if (neutral.getText().equals(""))
			{
				neutral.setVisibility(View.GONE);
			}
			else
			{
				neutral.setVisibility(View.VISIBLE);
			}
			ImageView icon = ((ImageView) contentView.findViewById(R.id.TitleIcon));
			if (icon.getDrawable() == null)
			{
				icon.setVisibility(View.GONE);
			}
			else
			{
				icon.setVisibility(View.VISIBLE);
			}
			// Width and height were set to FILL_PARENT, which is -1, so getWidth() and getHeight()
			// return -1; with a 200x50 anchor, x is (200 + 1) / 2 = 100 and y is -(50 - 0 + 1) =
			// -51, since -1 / 2 is 0 in integer division.
			showAsDropDown(view, (view.getWidth() - getWidth()) / 2 + 0, 0 - (view.getHeight() - getHeight()/2 - getHeight()));
			shown = true;
		}
	}

	public final MenuPopup setPositiveButton(String text)
	{
		Button b = (Button) contentView.findViewById(R.id.PopupPositiveBtn);
		b.setText(text);
		// Registering here means a button reports clicks only after its setter has run.
		b.setOnClickListener(this);
		return this;
	}

	public final MenuPopup setNegativeButton(String text)
	{
		Button b = (Button) contentView.findViewById(R.id.PopupNegativeBtn);
		b.setText(text);
		b.setOnClickListener(this);
		return this;
	}

	public final MenuPopup setNeutralButton(String text)
	{
		Button b = (Button) contentView.findViewById(R.id.PopupNeutralBtn);
		b.setText(text);
		b.setOnClickListener(this);
		return this;
	}

	@Override
	public final void dismiss()
	{
		super.dismiss();
		shown = false;
	}

	@Override
	public final void onClick(View v)
	{
		if (this.listener != null)
		{
			this.listener.onButtonClicked(this.selectedIndex, v.getId());
		}
		super.dismiss();
		shown = false;
	}

	/**
	 * Consumes every key event that reaches the content view, so none is passed on to other
	 * handlers.
	 */
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event)
	{
		return true;
	}
}
