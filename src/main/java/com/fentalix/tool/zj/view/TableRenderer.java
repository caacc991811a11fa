/*
 * Fills a TableLayout with the given objects: first a header row of field names taken from the
 * first object, then one row per object holding its getter values as text. Each cell has 10 pixels
 * of padding on the right.
 */
package com.fentalix.tool.zj.view;

import android.content.Context;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

import com.fentalix.tool.zj.reflect.BeanReflector;

public final class TableRenderer {
	
	private ArrayList items;
	private Context context;
	private TableLayout table;
	
	public TableRenderer(ArrayList items, Context context, TableLayout table) {
		this.items = items;
		this.context = context;
		this.table = table;
		// Clearing the table here means each renderer starts from an empty table.
		this.table.removeAllViews();
	}
	
	public final void render(){
		
		BeanReflector reflector = new BeanReflector();
		
		TableRow titleRow = new TableRow(context);
		// items must hold at least one object, and the columns line up with this header only when
		// every object has the same class as the first.
		String[] titles = reflector.getFieldNames(items.get(0));
		for(int i = 0; i < titles.length; i++){
			TextView tx = new TextView(context);
        	tx.setText(titles[i]);
        	tx.setPadding(0, 0, 10, 0);
        	titleRow.addView(tx);
		}
		table.addView(titleRow);

		for(int i = 0; i < items.size(); i++){
			TableRow row = new TableRow(context);
			ArrayList fieldValues = reflector.getFieldValues(items.get(i));
			for(int j = 0; j < fieldValues.size(); j++){
				TextView tx = new TextView(context);
				tx.setText((String)fieldValues.get(j));
				tx.setPadding(0, 0, 10, 0);
				row.addView(tx);
			}
			table.addView(row);
		}

	}

}
