/*
 * Turns each gallery selection into a Message whose Bundle holds the position under "index", which
 * is the key GuideHandler looks for.
 */
package com.fentalix.welcome;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
	
	private AssetsGallery gallery;

	GalleryItemSelectedListener(AssetsGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapterView, View view,
			final int position, long id) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("index", position);
		msg.setData(bundle);
		// This relies on loadImages having set gallery.handler before the first selection fires.
		this.gallery.handler.sendMessage(msg);

	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {

	}

}
