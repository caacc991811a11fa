/*
 * Lays the tab views out evenly across the view's width and slides a drawable indicator under the
 * selected tab. onLayout records each tab's left and right edges by index and wires up clicks. A
 * click or a layout starts a worker thread that runs animateToTab, which steps currentX toward the
 * target, redraws with postInvalidate from that thread and finally may notify the listener. onDraw
 * places the indicator from bounds[0], which it shares with that thread, so initStyle must run
 * before any draw that shows the indicator.
 */
package com.fentalix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ScrcoolTab extends LinearLayout {
	
    private TabSelectListener listener;
    private Drawable indicator;
        
    private int itemWidth;
    private int slotWidth = 0;
    private int selectedIndex;
    private int targetX;
    private int currentX;
    private int bottom;
    private int top;
    private Integer[] bounds = {0, 0};
    /**
     * TabClickListener sets this flag before a click scroll and animateToTab clears it, so clicks
     * during an animation are dropped.
     */
    boolean animating = false;
    
    private int indicatorInset;
	private int scrollStep;
	private int scrollDelay;
	
    private Context context;
    /**
     * Maps a tab index to an Integer[2] holding its left and right x, filled in by onLayout.
     */
    private HashMap positions = new HashMap();
    
    @Override
    protected void onAttachedToWindow() {
            super.onAttachedToWindow();  
    }
    
    public ScrcoolTab(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.context = context;
    }
    
    public final void initStyle(){
    	setBackgroundResource(2130837548);
    	indicator = context.getResources().getDrawable(2130837552);
		// A negative inset narrows the indicator: for a tab at x 120 with width 60, the indicator
		// spans 130 to 170.
		indicatorInset = -10;
		scrollStep = 15;
		scrollDelay = 10;
    }
    
    public final synchronized void animateToTab(View view, int tabIndex, boolean switchTab){
		
		final Integer position = new Integer(tabIndex);
		// bounds becomes the very array stored in positions, so during the steps that entry holds
		// the moving x, and it ends back at the tab's left edge.
		bounds = (Integer[]) positions.get(position);
		targetX = bounds[0].intValue();
		itemWidth = view.getWidth(); 
		
		if(currentX == bounds[0].intValue()){
			animating = false;
			return;
		}
		
		selectedIndex = tabIndex;
		boolean backwards = currentX > bounds[0].intValue();
		// Integer division gives whole steps. For example, going from 0 to 125 with a step of 15
		// takes 8 steps of 10 ms that reach 120, and then the check below snaps to 125.
		int slide = Math.abs( (currentX - bounds[0].intValue()) / this.scrollStep);    
		if(slide != 0){
			for (int i = 0; i < slide; i++ ){
				if(backwards){
					currentX -= this.scrollStep;
					bounds[0] = currentX;
				}else{
					currentX += this.scrollStep;
					bounds[0] = currentX;
				}
				try {
					Thread.sleep(this.scrollDelay);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				this.postInvalidate();
			}
		}
		
		if(currentX != targetX){
			bounds[0] = targetX;
			this.postInvalidate();
		}
		
		currentX = bounds[0];
		animating = false;
		// When this is reached through scrollToTabAsync, the listener is called on that worker
		// thread.
		if(this.listener != null && switchTab)
			this.listener.onTabSelected( (Integer)view.getTag() );
		
	}
    
    public final void setOnTabSelectedListener(TabSelectListener listener){
            this.listener = listener;
    }
    
    public final void addViews(List tabs){
            Iterator i = tabs.iterator();
            while (i.hasNext()) {
                    View child = (View) i.next();
                    if (child != null)
                            addView(child);
            }
    }

    public final synchronized void scrollToTabAsync(View view, int tabIndex,boolean switchTab){
		Thread tabThread = new Thread(new TabScrollTask(this, view, tabIndex, switchTab));
		tabThread.start();
    }

    @Override
    protected void onDraw(Canvas canvas){
            super.onDraw(canvas);
            // Nothing is drawn while bounds[0] is 0 or less, as is the case before the first
            // animation.
            boolean drawIndicator = bounds[0].intValue() > 0;
            if (drawIndicator){
                    indicator.setBounds( (bounds[0].intValue() - this.indicatorInset),
                                    top, bounds[0].intValue() + this.itemWidth + this.indicatorInset, bottom);
                    indicator.draw(canvas);
            }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            // onDraw draws in this view's own coordinates: from 0 to its height.
            this.top = 0; this.bottom= bottom - top;
            int count = getChildCount();
            View tmp = null;
            if (count == 0) return;
            // Each child is centred in an equal slot. For example, a width of 300 with 3 children
            // of width 60 gives slots of 100, and child 1 spans 120 to 180.
            slotWidth = (right - left) / count;
            for (int i = 0; i < count; i++){
                    tmp = getChildAt(i);
                    Integer[] tabPosition = new Integer[2];
                    tabPosition[0] = i * slotWidth + (slotWidth - tmp.getWidth()) / 2;
                    tabPosition[1] = tabPosition[0].intValue() + tmp.getWidth();
                    positions.put(new Integer(i), tabPosition);
                    int childTop = (this.bottom - this.top - tmp.getHeight()) / 2;
                    int childBottom = ((this.bottom - this.top - tmp.getHeight()) / 2) + tmp.getHeight();
                    tmp.layout(tabPosition[0], childTop, tabPosition[1], childBottom);
                    final Integer position = new Integer(i);
                    tmp.setTag(position);
                    tmp.setOnClickListener(new TabClickListener(this));
            }
            if (getChildAt(selectedIndex) != null){
                    // Re-aims the indicator after layout without notifying the listener; the last
                    // laid-out child supplies the indicator width.
                    scrollToTabAsync(tmp, selectedIndex, false);
            }

    }

}
