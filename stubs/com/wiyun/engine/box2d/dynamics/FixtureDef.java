// Stand-in for the 2D engine's Box2D FixtureDef (density and restitution play no part here).
package com.wiyun.engine.box2d.dynamics;

import com.wiyun.engine.box2d.collision.Shape;

public class FixtureDef {
	Shape mShape;

	public static FixtureDef make() {
		return new FixtureDef();
	}

	public void setShape(Shape shape) {
		mShape = shape;
	}

	public void setDensity(float density) {
	}

	public void setRestitution(float restitution) {
	}

	public void destroy() {
	}
}
