/*
 * Shows a first-run guide: a gallery of the guide_images assets with a dot indicator whose
 * selections go through GuideHandler. That handler reveals the exit button on the last page, and
 * Back is swallowed, so the button is the only way to reach TreeActivity.
 */
package com.fentalix.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.fentalix.earnlist.TreeActivity;

public class GuideActivity extends Activity implements View.OnClickListener {

	private Handler handler = new GuideHandler(this);

	TGridView indicator;

	AssetsGallery gallery;

	@Override
	protected void onDestroy() {
		indicator.setAdapter(null);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Opens TreeActivity and finishes the guide so Back cannot return to it.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, TreeActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_activity);

		// The gallery is loaded first because the indicator's cell count comes from
		// gallery.getCount(), which depends on the adapter loadImages sets.
		gallery = (AssetsGallery) findViewById(R.id.guide_gallery);
		gallery.loadImages("guide_images", handler);

		indicator = (TGridView) findViewById(R.id.guide_indicator);
		indicator.setup(R.drawable.indicator_green, R.drawable.indicator_grey,
				gallery.getCount());
	}
}
