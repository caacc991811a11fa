// Stand-in for the 2D engine's FixtureAnimation (frames on a fixture; nothing is drawn here).
package com.wiyun.engine.box2d;

import com.wiyun.engine.box2d.dynamics.Fixture;

public class FixtureAnimation {

	public static FixtureAnimation make(float duration, int... frames) {
		return new FixtureAnimation();
	}

	public void setLoop(boolean loop) {
	}

	public void start(Fixture fixture) {
	}

	public void autoRelease() {
	}
}
