/*
 * Shows a list of help titles that HelpXmlLoader loads from the named XML. The background and
 * pressed-row selectors are chosen so that the first, middle, last or only row gets its own look.
 * Each touch picks the selector before the list handles it, and a click builds a ConfirmDialog
 * from the clicked item's title and message and the loader's button text.
 */
package com.fentalix.view;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import com.fentalix.tool.ConfirmDialog;
import com.fentalix.tool.HelpItem;
import com.fentalix.tool.HelpXmlLoader;

public final class MenuListView extends ListView implements AdapterView.OnItemClickListener{

	private Context context;
	private int backgroundRes;
	private int firstItemSelector;
	private int lastItemSelector;
	private int middleItemSelector;
	private int singleItemSelector;
	
	private HelpXmlLoader loader;

	public MenuListView(Context context, String xmlName) {
		super(context);
		this.context = context;
		backgroundRes = 2130837534;
		firstItemSelector = 2130837538;
		lastItemSelector = 2130837537;
		middleItemSelector = 2130837539;
		singleItemSelector = 2130837536;
		loader = new HelpXmlLoader(this.context, xmlName);
		// getItemNames loads the items into the loader, so the click handler can later read the
		// same list by position.
		setAdapter(new MenuAdapter(this, this.context, getItemNames()));
		setCacheColorHint(Color.TRANSPARENT);
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		setBackgroundDrawable(this.context.getResources().getDrawable(this.backgroundRes));
		setOnItemClickListener(this);
	}
	
	private ArrayList getItemNames(){
		ArrayList arr = new ArrayList();
		loader.load();
		ArrayList items = loader.getItems();
		for(int i = 0; i < items.size(); i++){
			arr.add( ((HelpItem)items.get(i)).title );
		}
		return arr;
	}

	public final boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN :
				// Picks the selector from the pressed row and the row count. For example, with 3
				// rows, row 0 gets the first selector, row 1 the middle one and row 2 the last
				// one; with 1 row, row 0 gets the single one.
				int positon = pointToPosition((int) event.getX(), (int) event.getY());
				if (positon != INVALID_POSITION) {
					if(positon == 0){
						if(positon == this.getAdapter().getCount() - 1){
							this.setSelector(this.singleItemSelector);
						}else{
							this.setSelector(this.firstItemSelector);
						}
					}else if(positon == this.getAdapter().getCount() - 1){
						this.setSelector(this.lastItemSelector);
					}else{
						this.setSelector(this.middleItemSelector);
					}
				}
			default:
				break;
		}
		
		// The result from super is returned unchanged, so this method never changes which touches
		// are intercepted.
		return super.onInterceptTouchEvent(event);
	}
	
	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		ArrayList items = loader.getItems();
		new ConfirmDialog(context, ((HelpItem)items.get(position)).title, ((HelpItem)items.get(position)).message, "", loader.getButtonText());
	}

}
