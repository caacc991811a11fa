/*
 * Receives one tick; TaskCounter acts on every third.
 */
package com.fentalix.earnlist.task;

public interface Ticker
{
	void tick();
}
