// Stand-in for the 2D engine's Director: ticks the running scene on the main looper (no GL).
package com.wiyun.engine.nodes;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.wiyun.engine.types.WYSize;

public class Director {
	/** Frame interval in ms; each tick passes it in seconds. */
	private static final int FRAME_MS = 16;
	private static Director sInstance;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			mScene.tick(FRAME_MS / 1000f);
			if (mScene != null)
				mHandler.postDelayed(this, FRAME_MS);
		}
	};

	public static synchronized Director getInstance() {
		if (sInstance == null)
			sInstance = new Director();
		return sInstance;
	}

	public WYSize getWindowSize() {
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		return WYSize.make(dm.widthPixels, dm.heightPixels);
	}

	public void runWithScene(Scene scene) {
		mScene = scene;
		mHandler.removeCallbacks(mTick);
		mHandler.post(mTick);
	}

	public void end() {
		mHandler.removeCallbacks(mTick);
		mScene = null;
	}
}
