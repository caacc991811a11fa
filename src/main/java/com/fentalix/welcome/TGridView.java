/*
 * A GridView set out as one row of count indicator cells. setup must come before setCurrentIndex
 * or advance, because both notify the adapter that setup creates.
 */
package com.fentalix.welcome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.GridView;

public class TGridView extends GridView {

	private BaseAdapter adapter;

	int count;

	int selectedResId;

	int normalResId;

	int currentIndex;

	public TGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setup(int selectedResId, int normalResId, int count) {
		this.selectedResId = selectedResId;
		this.normalResId = normalResId;
		this.count = count;
		setNumColumns(count);
		adapter = new GridImageAdapter(this);
		setAdapter(adapter);
	}

	public final void setCurrentIndex(final int index) {
		this.currentIndex = index;
		adapter.notifyDataSetChanged();
	}

	/**
	 * Wraps around at the end: with count 5, index 4 becomes 0, and any other index adds one.
	 */
	public final void advance() {
		if (this.currentIndex == this.count - 1) {
			this.currentIndex = 0;
		} else {
			this.currentIndex++;
		}
		adapter.notifyDataSetChanged();
	}

}
