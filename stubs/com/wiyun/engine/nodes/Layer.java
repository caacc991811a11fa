// Stand-in for the 2D engine's Layer (no touch or key input reaches it here).
package com.wiyun.engine.nodes;

import android.view.KeyEvent;

public class Layer extends Node {

	public void setTouchEnabled(boolean enabled) {
	}

	public boolean wyKeyDown(KeyEvent event) {
		return false;
	}
}
