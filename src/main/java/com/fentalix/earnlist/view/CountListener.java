package com.fentalix.earnlist.view;

/**
 * MenuPopup passes its selected index as oldValue and the clicked view's id as newValue.
 */
public interface CountListener
{
	public void onValuesChanged(int oldValue, int newValue);
}
