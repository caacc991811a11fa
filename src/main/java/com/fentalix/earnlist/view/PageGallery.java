/*
 * Gallery that turns a fling faster than 10 px/s into one D-pad key step, so a swipe moves by a
 * single item.
 */
package com.fentalix.earnlist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 响应手势动作
 * 
 */
public class PageGallery extends Gallery
{
	public PageGallery(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// A leftward swipe, say -800, acts as DPAD_RIGHT and moves to the next item; speeds from
		// -10 to 10 fall through to the normal fling.
		if (velocityX < -10)
		{
			return super.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null); 
		}
		else if (velocityX > 10)
		{
			return super.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null); 
		}
		return super.onFling(e1, e2, velocityX, velocityY);
	}
}
