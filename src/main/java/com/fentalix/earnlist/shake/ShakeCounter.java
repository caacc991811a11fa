/*
 * Keeps the remaining shake count for the current day as a process-wide singleton backed by
 * ShowStore. The current date comes from an XML stream through onStreamReceived, or from the local
 * clock when none arrives; refreshState then loads the stored state and resets the count when its
 * date differs. consumeShake saves each decrement and broadcasts the change.
 */
package com.fentalix.earnlist.shake;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Xml;

import com.fentalix.callback.StreamCallback;
import com.fentalix.earnlist.util.DebugLog;
import com.fentalix.earnlist.storage.ShowStore;
import com.fentalix.tool.SystemUtils;
import com.fentalix.tool.TimeFormat;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public final class ShakeCounter implements StreamCallback
{
	private Context context;
	private static ShakeCounter instance;
	private ShowStore store;
	private ShakeState state;
	private String shakeDate = "";

	private ShakeCounter(Context context)
	{
		// Stores the application context, so the singleton does not hold an activity.
		this.context = context.getApplicationContext();
		this.state = new ShakeState();
		this.store = new ShowStore(this.context);
		this.store.open();
	}

	public static ShakeCounter getInstance(Context context)
	{
		if (null == instance)
		{
			instance = new ShakeCounter(context);
		}

		return instance;
	}

	private void refreshState()
	{
		this.state = this.store.loadShow();
		DebugLog.log(this, "[shake count]--", "从数据库获取摇动次数，count = "
				+ state.count + "，time = " + state.date);
		// A stored date unlike the current one starts a new day: count goes back to 15 in memory
		// only and is saved on the next consumeShake.
		if (!this.state.date.equals(this.shakeDate))
		{
			DebugLog.log(this, "[shake count]--", "新的一天，重置摇动次数到20");
			this.state.count = 15;
			this.state.date = this.shakeDate;
		}
	}

	public final void consumeShake()
	{
		state.count--;
		this.store.saveShow(this.state);

		// 广播摇动次数改变
		Intent i = new Intent("shake_count_changed");
		this.context.sendBroadcast(i);
	}

	public final void saveState(Bundle outState)
	{
		outState.putInt("shake_count", this.state.count);
		outState.putString("shake_date", this.shakeDate);
	}

	@Override
	public final void onStreamReceived(InputStream is, String fileName, int status)
	{
		if (null == is)
		{
			// Without a stream the local date is used and the count is not loaded here;
			// getShakeCount loads it later.
			this.shakeDate = SystemUtils.formatTime(TimeFormat.EYearMonthDay);
		}
		else
		{
			XmlPullParser parser = Xml.newPullParser();
			try
			{
				parser.setInput(is, "utf-8");
				int event = parser.getEventType();
				while (event != XmlPullParser.END_DOCUMENT)
				{
					switch (event)
					{
					case XmlPullParser.START_TAG:
						if ("year".equals(parser.getName()))
						{
							shakeDate = parser.nextText();
						}
						else if ("month".equals(parser.getName()))
						{
							String month = parser.nextText();
							// Single-digit parts are zero-padded, so month 3 and day 9 append
							// "/03" and "/09" after the year text.
							if (1 == month.length())
							{
								month = "0" + month;
							}
							shakeDate += "/" + month;
						}
						else if ("day".equals(parser.getName()))
						{
							String day = parser.nextText();
							if (1 == day.length())
							{
								day = "0" + day;
							}
							shakeDate += "/" + day;
						}
						break;
					}
					event = parser.next();
				}
				is.close();
			}
			catch (Exception ex)
			{
				// Any parse or read failure discards the partial text and falls back to the local
				// date.
				this.shakeDate = SystemUtils.formatTime(TimeFormat.EYearMonthDay);
			}

			DebugLog.log(this, "[shake count]--", "获取当前时间结束，mCurTime = "
					+ this.shakeDate);
			refreshState();
		}
	}

	public final int getShakeCount()
	{
		// -1 is the unloaded marker from ShakeState, so the first call loads from the store.
		if (-1 == this.state.count)
		{
			if ("".equals(this.shakeDate))
			{
				this.shakeDate = SystemUtils.formatTime(TimeFormat.EYearMonthDay);
			}
			refreshState();
		}

		return this.state.count;
	}

	public final void restoreState(Bundle savedInstanceState)
	{
		this.shakeDate = savedInstanceState.getString("shake_date");
		// Expects a Bundle written by saveState; count and date come back without touching the
		// store.
		this.state.count = savedInstanceState.getInt("shake_count");
		this.state.date = this.shakeDate;
	}

	public final void release()
	{
		DebugLog.log(this, "[release resources]--", "释放资源");
		this.store.close();
		this.store = null;
		this.context = null;
		// Clearing instance makes the next getInstance build a new counter and reopen the store.
		instance = null;
	}
}
