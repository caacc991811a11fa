/*
 * Holds a shake count and its date; count -1 means not loaded yet.
 */
package com.fentalix.earnlist.shake;

public final class ShakeState
{
	public int count = -1;
	public String date = "";
}
