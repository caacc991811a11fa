/*
 * Caches one TextView and one ImageView per row, each after its first findViewById.
 */
package com.fentalix.earnlist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 缓存列表项中的视图，绑定到对应的View中，避免每次重复查找
 * ***********/
public final class RecordViewHolder {
	private TextView textView;
	private ImageView imageView;
	private View rootView;

	@SuppressWarnings("unused")
	private RecordAdapter adapter;

	public RecordViewHolder(RecordAdapter adapter, View rootView) {
		this.adapter = adapter;
		this.rootView = rootView;
	}

	/**
	 * The id is used only on the first call; later calls return the cached view even if a
	 * different id is passed.
	 */
	public final TextView findTextView(int id) {
		if (textView==null) {
			textView = (TextView) rootView.findViewById(id);
		}
		return textView;
	}

	public final ImageView findImageView(int id) {
		if (imageView==null) {
			imageView = (ImageView) rootView.findViewById(id);
		}
		return imageView;
	}
}
