/*
 * On each gallery selection, highlights the matching indicator cell and, on the final page, shows
 * the guide button with the activity as its click listener.
 */
package com.fentalix.welcome;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

final class GuideHandler extends Handler{
	
	private GuideActivity activity;
	
	GuideHandler(GuideActivity activity){
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		Bundle bundle = msg.getData();
		if (bundle.containsKey("index")) {
			int index =  bundle.getInt("index");
			this.activity.indicator
					.setCurrentIndex(index);
			// For example, with 4 images, index 3 reveals the button, and swiping back leaves it
			// visible.
			if (index == (this.activity.gallery.getCount() - 1)) {
				Button button = (Button) this.activity.findViewById(R.id.guide_button);
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(this.activity);
			}
		}
	}

}
