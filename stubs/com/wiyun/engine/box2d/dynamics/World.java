// Stand-in for the 2D engine's Box2D World: dynamic bodies fall under gravity onto static edges.
package com.wiyun.engine.box2d.dynamics;

import java.util.ArrayList;
import java.util.List;

import com.wiyun.engine.box2d.collision.EdgeShape;
import com.wiyun.engine.box2d.collision.PolygonShape;

public class World {

	public interface IContactListener {
		void beginContact(int contact);

		void endContact(int contact);

		void preSolve(int contact, int oldManifold);

		void postSolve(int contact, int impulse);
	}

	private final List<Body> mBodies = new ArrayList<Body>();
	private float mGravityX, mGravityY;
	private IContactListener mListener;

	public void setGravity(float x, float y) {
		mGravityX = x;
		mGravityY = y;
	}

	public void setContactListener(IContactListener listener) {
		mListener = listener;
	}

	public Body createBody(BodyDef def) {
		Body b = new Body(def);
		mBodies.add(b);
		return b;
	}

	/**
	 * Moves each dynamic body by delta seconds. One whose box bottom reaches a static edge (taken
	 * as level at its first end's y) stops on it; the first touch begins a contact.
	 */
	public void step(float delta) {
		for (Body b : mBodies) {
			if (b.mType != Body.DYNAMIC)
				continue;
			b.mVx += mGravityX * delta;
			b.mVy += mGravityY * delta;
			b.mX += b.mVx * delta;
			b.mY += b.mVy * delta;
			float half = 0;
			for (Fixture f : b.mFixtures)
				if (f.mShape instanceof PolygonShape)
					half = Math.max(half, ((PolygonShape) f.mShape).halfHeight);
			for (Body g : mBodies)
				for (Fixture f : g.mFixtures) {
					if (g.mType == Body.DYNAMIC || !(f.mShape instanceof EdgeShape))
						continue;
					EdgeShape e = (EdgeShape) f.mShape;
					float y = g.mY + e.y1;
					if (b.mY - half > y || b.mX < g.mX + Math.min(e.x1, e.x2) || b.mX > g.mX + Math.max(e.x1, e.x2))
						continue;
					b.mY = y + half;
					b.mVy = 0;
					if (!b.mTouching) {
						b.mTouching = true;
						if (mListener != null)
							mListener.beginContact(0);
					}
				}
		}
	}
}
