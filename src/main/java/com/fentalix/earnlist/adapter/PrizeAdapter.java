/*
 * Binds a list of ExchangeItem objects to square icon views for a Gallery. Each icon is loaded by
 * ImageLoader from a path built from the prize_icons prefix and the item's summary. The icon view
 * is found through a PrizeViewHolder stored as the inflated view's tag, so lookups are not
 * repeated for a recycled view.
 */
package com.fentalix.earnlist.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fentalix.earnlist.R;
import com.fentalix.earnlist.exchange.ExchangeItem;
import com.fentalix.tool.ImageLoader;

import java.util.List;

/** 
 * 表示一个列表中有多个奖品的适配器，使用我们封装好的PrizeViewHolder来调用列表中的内容
 * ************/
public final class PrizeAdapter extends ArrayAdapter {
	
	private List items;
	
	@SuppressWarnings("unchecked")
	public PrizeAdapter(Context context, List objects) {
		super(context, 0, objects);
		items = objects;
	}
	
	@Override
	public final int getCount() {
		return items.size();
	}
	
	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The context given to the constructor must be an Activity, or this cast fails.
		Activity activity = (Activity) getContext();
		PrizeViewHolder holder = null;
		if (convertView == null) {
			//如果还没有初始化，就开始初始化，这里的是一般性布局
			LayoutInflater layoutInflater = activity.getLayoutInflater();
			convertView = layoutInflater.inflate(R.layout.gallery_prize_item, null);
			holder = new PrizeViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			//如果已经初始化了，就不用重新实例化这些类了
			holder = (PrizeViewHolder) convertView.getTag();
		}
		// getItem comes from ArrayAdapter, so every list element must be an ExchangeItem; a
		// summary of a.png gives the path prize_icons/a.png.
		ExchangeItem item = (ExchangeItem) getItem(position);
		String filePath = "prize_icons/"+item.summary;
		Bitmap icon = ImageLoader.loadBitmap(getContext(),filePath);
		ImageView iconView = holder.getImageView();
		iconView.setImageBitmap(icon);
		// Width and height both take the parent's layout height, so a gallery 120 pixels tall gets
		// 120 by 120 icons; the parent must have layout params set.
		iconView.setLayoutParams(new Gallery.LayoutParams(parent.getLayoutParams().height,parent.getLayoutParams().height));
		return iconView;
	}

}
