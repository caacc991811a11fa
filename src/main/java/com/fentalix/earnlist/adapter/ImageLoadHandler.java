/*
 * Runs on the adapter's handler thread for each finished image, refreshing the views and then
 * starting the loader for the next position.
 */
package com.fentalix.earnlist.adapter;

import android.os.Handler;
import android.os.Message;

/** 刷新列表并继续加载下一张图片 **/
final class ImageLoadHandler extends Handler {
	private ImageGalleryAdapter owner;
	ImageLoadHandler(ImageGalleryAdapter owner) {
		this.owner = owner;
	}
	@Override
	public final void handleMessage(Message msg) {
		owner.notifyDataSetChanged();
		owner.loadNextImage();
	}
}
