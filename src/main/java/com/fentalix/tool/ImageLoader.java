/*
 * Loads images from the app's assets, either as a Bitmap or wrapped in a Drawable by chaining
 * loadBitmap into toDrawable.
 */
package com.fentalix.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public final class ImageLoader {

	/**
	 * Decodes an image from the assets folder; null if it cannot be read.
	 */
	public static Bitmap loadBitmap(Context context, String assetPath) {
		try {
			InputStream in = context.getAssets().open(assetPath);
			// decodeStream returns null for data it cannot decode, so a null result can also mean
			// an unreadable image.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Drawable loadDrawable(Context context, String assetPath) {
		return toDrawable(loadBitmap(context, assetPath));
	}

	public static Drawable toDrawable(Bitmap bitmap) {
		return new BitmapDrawable(bitmap);
	}
}
