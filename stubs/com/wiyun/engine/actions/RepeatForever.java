// Stand-in for the 2D engine's RepeatForever: restarts its action each time it is done.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class RepeatForever extends Action {
	private final Action mAction;

	private RepeatForever(Action action) {
		mAction = action;
	}

	public static RepeatForever make(Action action) {
		return new RepeatForever(action);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		mAction.start(target);
	}

	@Override
	public boolean step(float delta) {
		if (mAction.step(delta))
			mAction.start(mTarget);
		return false;
	}
}
