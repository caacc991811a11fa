/*
 * Adapts a list of strings to the menu list, building a fresh text row with a fixed style for each
 * position.
 */
package com.fentalix.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

final class MenuAdapter extends BaseAdapter {
	
	private MenuListView listView;
	private Context context;
	private ArrayList items;
	
	public MenuAdapter(MenuListView listView, Context context, ArrayList items) {
		super();
		this.listView = listView;
		this.context = context;
		this.items = items;
	}
	
	public final int getCount() {
		return items.size();
	}

	/**
	 * Both getItem and getItemId return the position itself, not the stored text.
	 */
	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		TextView tx = new TextView(context);
		// Each element must be a CharSequence, or this cast fails. Rows are 80 pixels high, with
		// dark grey text at size 18.
		tx.setText((CharSequence) items.get(position));
		tx.setTextColor(Color.DKGRAY);
		tx.setTextSize(18);
		tx.setHeight(80);
		tx.setGravity(Gravity.CENTER_VERTICAL);
		tx.setPadding(10, 0, 0, 0);
		return tx;
	}

}
