/*
 * Three-column grid whose items come from the menu_names and menu_commands string arrays, paired
 * by index into NameValue entries for a RecordAdapter.
 */
package com.fentalix.earnlist.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import com.fentalix.earnlist.R;
import com.fentalix.earnlist.adapter.RecordAdapter;
import com.fentalix.earnlist.common.NameValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航布局，包括九宫格中的各个按钮
 * 
 */
public class MainMenuGrid extends GridView
{
	private Context context;

	public MainMenuGrid(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		List<NameValue> itemHolder = new ArrayList<NameValue>();
		String[] names = getResources().getStringArray(R.array.menu_names);
		String[] icons = getResources().getStringArray(R.array.menu_commands);
		// names sets the count; menu_commands needs at least as many entries, or the constructor
		// throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < names.length; i++)
		{
			// The icon path is passed first and the name second.
			itemHolder.add(new NameValue(icons[i], names[i]));
		}
		setAdapter(new RecordAdapter(this.context, itemHolder));
		setNumColumns(3);
		setSelector(R.drawable.menu_btn_selector);
	}
}
