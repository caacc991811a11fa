package com.tree;

import com.wiyun.engine.box2d.Box2D;
import com.wiyun.engine.box2d.dynamics.World;
import com.wiyun.engine.nodes.Layer;

/**
 * A layer with its own Box2D world. Subclasses schedule update(float) to step it.
 */
public class Box2DLayer extends Layer {
	protected Box2D mBox2D = Box2D.make();
	protected World mWorld = mBox2D.getWorld();

	public void update(float dt) {
		mWorld.step(dt);
	}
}
