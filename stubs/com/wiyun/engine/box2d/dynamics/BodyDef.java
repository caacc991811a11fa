// Stand-in for the 2D engine's Box2D BodyDef (type 0 static, 2 dynamic).
package com.wiyun.engine.box2d.dynamics;

public class BodyDef {
	int mType;
	float mX, mY;

	public static BodyDef make() {
		return new BodyDef();
	}

	public void setType(int type) {
		mType = type;
	}

	public void setPosition(float x, float y) {
		mX = x;
		mY = y;
	}

	public void destroy() {
	}
}
