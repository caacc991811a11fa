// Stand-in for the 2D engine's Box2D Shape.
package com.wiyun.engine.box2d.collision;

public abstract class Shape {
}
