// Stand-in for the 2D engine's Box2D: holds a World and the pixel/meter scale (nothing is drawn).
package com.wiyun.engine.box2d;

import com.wiyun.engine.box2d.dynamics.World;

public class Box2D {
	private static final float PIXELS_PER_METER = 32f;
	private final World mWorld = new World();

	public static Box2D make() {
		return new Box2D();
	}

	public World getWorld() {
		return mWorld;
	}

	public float pixel2Meter(float pixels) {
		return pixels / PIXELS_PER_METER;
	}

	public void setDebugDraw(boolean debugDraw) {
	}

	public void setBox2DRender(Box2DRender render) {
	}
}
