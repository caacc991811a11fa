/*
 * Draws TGridView's indicator as count cells, each reading the grid's fields on every bind.
 */
package com.fentalix.welcome;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

final class GridImageAdapter extends BaseAdapter {

	private TGridView grid;

	GridImageAdapter(TGridView grid) {
		this.grid = grid;
	}

	@Override
	public final int getCount() {
		return this.grid.count;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Context context = this.grid.getContext();

		ImageView imageView = new ImageView(context);
		// The highlight moves only because this choice is remade after notifyDataSetChanged. For
		// example, with currentIndex 2, position 2 gets selectedResId and positions 0, 1, 3 and 4
		// get normalResId.
		if (position == this.grid.currentIndex) {
			imageView.setImageResource(this.grid.selectedResId);
		} else {
			imageView.setImageResource(this.grid.normalResId);
		}
		imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		return imageView;
	}

}
