/*
 * Shows one full-width image per URL and draws a placeholder until the matching bitmap exists.
 * Loading runs as a chain: the constructor starts an ImageLoadThread for the current position, the
 * thread fills that slot and posts to ImageLoadHandler, and the handler refreshes the views and
 * starts the next thread. The chain keeps one loading thread at a time, and the three classes pass
 * work between them through the shared position and bitmaps fields.
 */
package com.fentalix.earnlist.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.fentalix.tool.SystemUtils;

/** 
 * 图片浏览适配器，逐个从网络加载图片，尚未加载的位置显示占位图，
 * 网络加载是通过一个handler和一个线程实现的
 * ************/
public final class ImageGalleryAdapter extends ArrayAdapter {

	/** 占位图 **/
	private Drawable placeholder;
	/** 图片的高度，为屏幕宽度的十分之八 **/
	private int itemHeight;
	/** 网络图片地址 **/
	String[] urls;
	//当前从网络加载到的位置
	int position = 0;
	/** 显示图片内容的Bitmap，如果本地有此图片，则说明此图片不需要从网上更新 **/
	Bitmap[] bitmaps;
	/** 更新图片的handler **/
	Handler handler = new ImageLoadHandler(this);

	/**
	 * bitmaps and urls must be the same length, because getCount uses urls while getView and the
	 * loader index bitmaps. The handler is created during construction, so the adapter must be
	 * built on a thread with a Looper, and handleMessage then runs on that thread.
	 */
	public ImageGalleryAdapter(Context context, Bitmap[] bitmaps, String[] urls,
			Drawable placeholder) {
		super(context, 0, bitmaps);
		this.urls = urls;
		this.bitmaps = bitmaps;
		this.placeholder = placeholder;

		// Multiplying before dividing keeps precision: a screen 1080 pixels wide gives 1080*8/10 =
		// 864.
		itemHeight = SystemUtils.getScreenWidth(context) * 8 / 10;

		// 开始更新图片
		loadNextImage();
	}

	/** 更新下一个图片 **/
	final void loadNextImage() {
		new ImageLoadThread(this).start();
	}

	@Override
	public final int getCount() {
		return urls.length;
	}

	@Override
	public final Object getItem(int position) {
		return bitmaps[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Context context = getContext();
		// convertView is not reused; each call builds a new ImageView.
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_XY);

		// A null slot is either not loaded yet or failed to decode, and both cases show the
		// placeholder.
		if (bitmaps[position] == null) {
			image.setImageDrawable(placeholder);
		} else {
			image.setImageBitmap(bitmaps[position]);
		}

		image.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, itemHeight));

		return image;
	}
}
