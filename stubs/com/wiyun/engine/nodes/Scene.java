// Stand-in for the 2D engine's Scene: the root node the Director runs.
package com.wiyun.engine.nodes;

public class Scene extends Node {
}
