// Stand-in for the 2D engine's Box2D EdgeShape (a segment, in meters, relative to its body).
package com.wiyun.engine.box2d.collision;

public class EdgeShape extends Shape {
	public float x1, y1, x2, y2;

	public static EdgeShape make() {
		return new EdgeShape();
	}

	public void setEndpoints(float x1, float y1, float x2, float y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
	}
}
