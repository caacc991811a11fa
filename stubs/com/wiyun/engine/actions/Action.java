// Stand-in for the 2D engine's Action: stepped each frame by the node running it.
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public abstract class Action {
	protected Node mTarget;

	public Action autoRelease() {
		return this;
	}

	public void start(Node target) {
		mTarget = target;
	}

	/** Advances the action by delta seconds; true once it is done. */
	public abstract boolean step(float delta);
}
