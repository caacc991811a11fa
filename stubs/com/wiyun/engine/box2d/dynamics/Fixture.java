// Stand-in for the 2D engine's Box2D Fixture.
package com.wiyun.engine.box2d.dynamics;

import com.wiyun.engine.box2d.collision.Shape;

public class Fixture {
	final Body mBody;
	final Shape mShape;

	Fixture(Body body, Shape shape) {
		mBody = body;
		mShape = shape;
	}

	public Body getBody() {
		return mBody;
	}
}
