// Stand-in for the 2D engine's Animate: plays an Animation's frames once.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Node;

public class Animate extends Action {
	private final Animation mAnimation;
	private float mElapsed;
	private int mFrame;

	private Animate(Animation animation) {
		mAnimation = animation;
	}

	public static Animate make(Animation animation) {
		return new Animate(animation);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		mElapsed = 0;
		mFrame = -1;
	}

	@Override
	public boolean step(float delta) {
		mElapsed += delta;
		// Only the Animation's callback hears of frame changes in this stub, while the engine's
		// Animate also shows each frame on the target node.
		mFrame = mAnimation.update(mElapsed, mFrame);
		return mFrame < 0;
	}
}
