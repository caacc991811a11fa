package com.tree;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.data.Cache;
import com.wiyun.engine.nodes.Director;

/**
 * Base of the tree screen: the engine's surface as content and com.tree.Scenes run in the Director.
 */
public class TreeBaseActivity extends Activity {
	private Scenes scene;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new View(this));
		Cache.screenWidth = getWindowManager().getDefaultDisplay().getWidth();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Built once the subclass's onCreate has set the Cache frames and shake settings the scene reads.
		if (scene == null) {
			scene = new Scenes(this);
			Director.getInstance().runWithScene(scene);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// false from backEvent(): Back was handled there and goes no further.
		if (keyCode == KeyEvent.KEYCODE_BACK && !backEvent()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Back was pressed. Returns true to let the activity handle Back as usual (finish).
	 */
	public boolean backEvent() {
		return true;
	}

	/**
	 * Ends the scene and stops its sensor listener.
	 */
	public void exitGame() {
		Director.getInstance().end();
		if (scene != null) {
			scene.removeListener();
		}
	}
}
