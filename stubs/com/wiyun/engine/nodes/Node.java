// Stand-in for the 2D engine's Node: a tree of nodes whose selectors and actions the Director ticks.
package com.wiyun.engine.nodes;

import java.util.ArrayList;
import java.util.List;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.utils.TargetSelector;

public class Node {
	private final List<Node> mChildren = new ArrayList<Node>();
	private final List<TargetSelector> mSelectors = new ArrayList<TargetSelector>();
	private final List<Action> mActions = new ArrayList<Action>();

	public void addChild(Node child) {
		mChildren.add(child);
	}

	public void autoRelease(boolean release) {
	}

	/** Nothing is drawn here, so positions are not kept. */
	public void setPosition(float x, float y) {
	}

	/** Runs the selector on each frame while this node is in the running scene. */
	public void schedule(TargetSelector selector) {
		mSelectors.add(selector);
	}

	public void runAction(Action action) {
		action.start(this);
		mActions.add(action);
	}

	public void stopAllActions() {
		mActions.clear();
	}

	/** Nothing resumes actions here, so pausing drops them. */
	public void pauseAllActions() {
		mActions.clear();
	}

	void tick(float delta) {
		for (TargetSelector s : new ArrayList<TargetSelector>(mSelectors))
			s.invoke(delta);
		for (Action a : new ArrayList<Action>(mActions))
			if (mActions.contains(a) && a.step(delta))
				mActions.remove(a);
		for (Node c : new ArrayList<Node>(mChildren))
			c.tick(delta);
	}
}
