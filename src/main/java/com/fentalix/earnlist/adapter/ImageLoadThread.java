/*
 * Loads the image at the adapter's current position off the UI thread, then advances the position
 * and posts an empty message so the handler can continue.
 */
package com.fentalix.earnlist.adapter;

import android.graphics.BitmapFactory;
import android.os.Message;

import com.fentalix.earnlist.util.AppUtils;

import java.io.IOException;
import java.io.InputStream;

/** 加载当前位置的网络图片，完成后通知handler **/
final class ImageLoadThread extends Thread {
	private ImageGalleryAdapter owner;
	ImageLoadThread(ImageGalleryAdapter owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		// Once position reaches the array length, no message is sent, which ends the chain: with
		// three URLs, the fourth thread finds 3 < 3 false.
		if ((owner.urls!=null)
			&& (owner.bitmaps!=null)
			&& (owner.position<owner.bitmaps.length)) {
			if (owner.bitmaps[owner.position]==null) {
				InputStream is = AppUtils.openStream(owner.urls[owner.position]);
				owner.bitmaps[owner.position] = BitmapFactory.decodeStream(is);
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			// The position advances even after a failed decode, so a slot that came back null is
			// not retried.
			owner.position++;
			
			Message message = new Message();
			if (owner.handler!=null) {
				owner.handler.sendMessage(message);
			}
		}
	}
}
