/*
 * Binds a list of NameValue records to rows of the record_item layout. Each record's key is the
 * image path passed to ImageLoader, and its value is the row text. Recycled rows keep a
 * RecordViewHolder in their tag, so view lookups happen once per row.
 */
package com.fentalix.earnlist.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.fentalix.earnlist.R;
import com.fentalix.earnlist.common.NameValue;
import com.fentalix.tool.ImageLoader;

import java.util.List;

/** 
 * 记录列表的适配器，每一项显示一个图标和一段文字
 * ************/
public final class RecordAdapter extends ArrayAdapter {
	/**
	 * These ids are passed into the holder on every bind, but the holder uses them only on its
	 * first lookup.
	 */
	private int layoutId = R.layout.record_item;
	private int imageViewId = R.id.record_item_logo;
	private int textViewId = R.id.record_item_desc;

	@SuppressWarnings("unchecked")
	public RecordAdapter(Context context, List objects) {
		super(context, 0, objects);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The context must be an Activity for this cast to succeed.
		Activity activity = (Activity) getContext();
		RecordViewHolder holder = null;
		if (convertView == null) {
			//如果还没有初始化，就开始初始化，这里的是一般性布局
			LayoutInflater layoutInflater = activity.getLayoutInflater();
			convertView = layoutInflater.inflate(layoutId, null);
			holder = new RecordViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			//如果已经初始化了，就不用重新实例化这些类了
			holder = (RecordViewHolder) convertView.getTag();
		}
		NameValue record = (NameValue) getItem(position);
		String filePath = record.getKey();
		Bitmap icon = ImageLoader.loadBitmap(getContext(),filePath);
		holder.findImageView(imageViewId).setImageBitmap(icon);
		holder.findTextView(textViewId).setText(record.getValue());
		return convertView;
	}

}
