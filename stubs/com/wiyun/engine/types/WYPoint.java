// Stand-in for the 2D engine's WYPoint and its vector helpers.
package com.wiyun.engine.types;

public class WYPoint {
	public float x;
	public float y;

	public static WYPoint make(float x, float y) {
		WYPoint p = new WYPoint();
		p.x = x;
		p.y = y;
		return p;
	}

	public static WYPoint makeZero() {
		return make(0, 0);
	}

	public static WYPoint add(WYPoint a, WYPoint b) {
		return make(a.x + b.x, a.y + b.y);
	}

	public static WYPoint sub(WYPoint a, WYPoint b) {
		return make(a.x - b.x, a.y - b.y);
	}

	/** Cross product of a scalar (angular) and a vector. */
	public static WYPoint cross(float s, WYPoint v) {
		return make(-s * v.y, s * v.x);
	}
}
