/*
 * Carries what the task list shows for one task: an icon plus plain title, styled title, subtitle,
 * caption and detail strings. TaskManager.createDisplay fills it, and any field it does not set
 * stays null, for example icon and detail for type 2 tasks.
 */
package com.fentalix.earnlist.common;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;

public final class TaskDisplay
{
	private Drawable icon;
	private String title, caption, detail, subtitle;
	/**
	 * Kept apart from title; createDisplay puts color spans on this one.
	 */
	private SpannableString styledTitle;

	public final String getTitle()
	{
		return this.title;
	}

	public final void setIcon(Drawable drawable)
	{
		this.icon = drawable;
	}

	public final void setStyledTitle(SpannableString title)
	{
		this.styledTitle = title;
	}

	public final void setTitle(String title)
	{
		this.title = title;
	}

	public final SpannableString getStyledTitle()
	{
		return this.styledTitle;
	}

	public final void setSubtitle(String subtitle)
	{
		this.subtitle = subtitle;
	}

	public final Drawable getIcon()
	{
		return this.icon;
	}

	public final void setCaption(String caption)
	{
		this.caption = caption;
	}

	public final String getSubtitle()
	{
		return this.subtitle;
	}

	public final void setDetail(String detail)
	{
		this.detail = detail;
	}

	public final String getCaption()
	{
		return this.caption;
	}

	public final String getDetail()
	{
		return this.detail;
	}
}
