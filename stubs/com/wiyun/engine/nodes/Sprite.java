// Stand-in for the 2D engine's Sprite (nothing is drawn: there is no GL here).
package com.wiyun.engine.nodes;

public class Sprite extends Node {

	public static Sprite make(int texture) {
		return new Sprite();
	}
}
