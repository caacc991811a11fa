/*
 * Shows a splash screen that fades in an image, cycles a five-cell indicator and starts background
 * tasks and a StartupThread. WelcomeCheckRunnable decides when to move on. Both runnables post
 * through the one handler field, and the ready flag is set by the TaskManager callback onComplete.
 */
package com.fentalix.welcome;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.fentalix.earnlist.task.TaskCallback;
import com.fentalix.earnlist.task.TaskManager;
import com.waps.y;

public class WelcomeViewActivity extends Activity implements TaskCallback {

	Context context;

	private AlphaAnimation fadeIn;

	TGridView pageGrid;

	private ImageView splashImage;

	/**
	 * The first readiness check waits 4 s, so the splash stays at least that long even if the
	 * tasks finish sooner. Later checks are 1 s apart.
	 */
	private final int splashDelay = 4 * 1000;

	private final int checkInterval = 1 * 1000;

	private final int scrollInterval = 200;

	boolean ready = false;

	Handler handler = new Handler();

	private Runnable checkRunnable = new WelcomeCheckRunnable(this);

	private Runnable scrollRunnable = new GridScrollRunnable(this);

	/**
	 * Called when TaskManager's tasks finish. The screen changes at the next pass of
	 * WelcomeCheckRunnable, not here.
	 */
	@Override
	public final void onComplete() {
		this.ready = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_view);
		// The runnables and StartupThread read the activity through this field.
		this.context = this;

		fadeIn = new AlphaAnimation(0.1f, 1.0f);
		fadeIn.setDuration(1000);

		pageGrid = (TGridView) findViewById(R.id.b_gridview);
		pageGrid.setup(R.drawable.a_selected, R.drawable.a_idle, 5);

		splashImage = (ImageView) findViewById(R.id.splash_welcome);
		splashImage.startAnimation(fadeIn);
		handler.postDelayed(checkRunnable, splashDelay);
		handler.postDelayed(scrollRunnable, scrollInterval);

		y.a(context).a(false);
		TaskManager.getInstance(getApplication()).startTasks(this);
		(new StartupThread(this)).start();

	}

	@Override
	protected void onDestroy() {
		// Both runnables repost themselves, so they must be removed here or they keep calling
		// advance, or open the next screen, after destruction.
		handler.removeCallbacks(scrollRunnable);
		handler.removeCallbacks(checkRunnable);
		pageGrid.setAdapter(null);
		// When a drawing cache exists, it is detached from the view and then recycled.
		if (splashImage.getDrawingCache() != null) {
			Bitmap bitmap = splashImage.getDrawingCache();
			splashImage.setImageBitmap(null);
			bitmap.recycle();
		}
		super.onDestroy();
		System.gc();
	}

}
