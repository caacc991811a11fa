// Stand-in for the 2D engine's Box2DRender (nothing is drawn: there is no GL here).
package com.wiyun.engine.box2d;

public class Box2DRender {

	public static Box2DRender make() {
		return new Box2DRender();
	}
}
