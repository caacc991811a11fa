package com.fentalix.earnlist.view;

/**
 * MenuPopup passes its selected index and the id of the clicked button.
 */
public interface PopupClickListener
{
	public void onButtonClicked(int index, int buttonId);
}
