/*
 * Looks up the prize icon inside one inflated row the first time it is asked for, and returns the
 * same ImageView after that.
 */
package com.fentalix.earnlist.adapter;

import android.view.View;
import android.widget.ImageView;

import com.fentalix.earnlist.R;

/** 
 * 缓存奖品列表项中的图标视图，绑定到对应的View中，避免每次重复查找
 * ************/
public final class PrizeViewHolder {
	private ImageView imageView;
	private View rootView;
	
	@SuppressWarnings("unused")
	private PrizeAdapter adapter;
	
	public PrizeViewHolder(PrizeAdapter adapter, View rootView) {
		this.adapter = adapter;
		this.rootView = rootView;
	}

	public final ImageView getImageView() {
		
		if (imageView==null) {
			imageView = (ImageView) rootView.findViewById(R.id.gallery_prize_icon);
		}
		return imageView;
	}
	
}
