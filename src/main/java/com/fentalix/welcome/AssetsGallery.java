/*
 * Shows the images of one assets folder as a swipeable Gallery and forwards each selection,
 * through the listener set in the constructor, to the Handler that loadImages stores. loadImages
 * must run before any selection reaches that listener. A fling moves exactly one image.
 */
package com.fentalix.welcome;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.fentalix.earnlist.view.TipToast;

import java.io.File;
import java.io.IOException;

public class AssetsGallery extends Gallery {

	private OnItemSelectedListener itemSelectedListener = new GalleryItemSelectedListener(
			this);

	Context context;

	Handler handler;

	public AssetsGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		super.setOnItemSelectedListener(itemSelectedListener);
	}

	/**
	 * Each name from list() is relative, so the folder and File.separator are prefixed before the
	 * adapter gets it. An IOException shows a toast, and the gallery is left without an adapter.
	 */
	public final void loadImages(final String floder, final Handler handler) {
		this.handler = handler;
		try {
			String[] paths = context.getAssets().list(floder);
			for (int i = 0; i < paths.length; i++) {
				paths[i] = floder + File.separator + paths[i];
			}
			setAdapter(new AssetsImageAdapter(this, context, paths));
		} catch (IOException e) {
			TipToast tip = new TipToast(context, "not found floder!");
			tip.show();
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A fling faster than 10 either way becomes one key step. A leftward fling, with negative
		// velocity, acts as DPAD_RIGHT to show the next image. A rightward fling acts as
		// DPAD_LEFT.
		if (velocityX < -10)
			return super.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		else if (velocityX > 10)
			return super.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
		return super.onFling(e1, e2, velocityX, velocityY);
	}

}
