/*
 * Gives AssetsGallery one ImageView per asset path, decoding each bitmap with ImageLoader and the
 * gallery's context.
 */
package com.fentalix.welcome;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fentalix.tool.ImageLoader;

final class AssetsImageAdapter extends ArrayAdapter<String> {

	private AssetsGallery gallery;

	private String[] paths;

	public AssetsImageAdapter(AssetsGallery gallery, Context context,
			String[] paths) {
		super(context, 0, paths);
		this.gallery = gallery;
		this.paths = paths;
	}

	@Override
	public final int getCount() {
		return this.paths.length;
	}

	@Override
	public final String getItem(int position) {
		return this.paths[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Each call builds a fresh ImageView and loads its bitmap, with no use of convertView. The
	 * width fills the gallery and the height follows the image, so one image spans a page.
	 */
	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		Context context = getContext();

		ImageView imageView = new ImageView(context);
		imageView.setImageBitmap(ImageLoader.loadBitmap(
				this.gallery.context, this.paths[position]));
		imageView.setLayoutParams(new Gallery.LayoutParams(
				Gallery.LayoutParams.MATCH_PARENT,
				Gallery.LayoutParams.WRAP_CONTENT));
		return imageView;
	}

}
