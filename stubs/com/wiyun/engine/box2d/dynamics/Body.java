// Stand-in for the 2D engine's Box2D Body (position in meters; bodies do not turn here).
package com.wiyun.engine.box2d.dynamics;

import java.util.ArrayList;
import java.util.List;

import com.wiyun.engine.types.WYPoint;

public class Body {
	static final int DYNAMIC = 2;
	final int mType;
	float mX, mY, mVx, mVy;
	/** Resting on an edge (its contact began). */
	boolean mTouching;
	final List<Fixture> mFixtures = new ArrayList<Fixture>();

	Body(BodyDef def) {
		mType = def.mType;
		mX = def.mX;
		mY = def.mY;
	}

	public Fixture createFixture(FixtureDef def) {
		Fixture f = new Fixture(this, def.mShape);
		mFixtures.add(f);
		return f;
	}

	public WYPoint getWorldCenter() {
		return WYPoint.make(mX, mY);
	}

	public void setLinearVelocity(WYPoint velocity) {
		mVx = velocity.x;
		mVy = velocity.y;
	}

	public void setAngularVelocity(float velocity) {
	}
}
