/*
 * Receives the index of a tab after a click scroll reaches it.
 */
package com.fentalix.view;

public interface TabSelectListener {
	
	void onTabSelected(int index);

}
