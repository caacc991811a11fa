// Stand-in for the 2D engine's Box2D PolygonShape (only boxes centered on the body).
package com.wiyun.engine.box2d.collision;

public class PolygonShape extends Shape {
	public float halfWidth, halfHeight;

	public static PolygonShape make() {
		return new PolygonShape();
	}

	public void setAsBox(float halfWidth, float halfHeight) {
		this.halfWidth = halfWidth;
		this.halfHeight = halfHeight;
	}
}
