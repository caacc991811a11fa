/*
 * Hosts two task lists under a scrolling tab bar. onCreate builds one TextView tab per entry of a
 * string array and registers this activity as tab listener and as help-button listener. It then
 * shows the active tasks. On a tab change it records the previous and current indices and posts
 * TabSelectTask. That task deselects the old tab and embeds the matching child activity's window
 * in tabContent through the LocalActivityManager.
 */
package com.fentalix.earnlist;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.earnlist.util.Navigator;
import com.fentalix.tool.SystemUtils;
import com.fentalix.view.ScrcoolTab;
import com.fentalix.view.TabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class TaskActivity extends ActivityGroup implements 
												OnClickListener, TabSelectListener{


	ScrcoolTab tabs;
	LinearLayout tabContent;
	Context context;

	/**
	 * Read by TabSelectTask when it runs; index 0 means the active list and any other index means
	 * the succeeded list.
	 */
	int currentTab = 0;
	int previousTab = 0;
	private Handler tabHandler = new Handler();
	/**
	 * One instance is reused for every switch; it reads currentTab and previousTab when it runs,
	 * not when it is posted.
	 */
	private Runnable tabSwitchTask = new TabSelectTask(this);
	
	final void showActiveTasks(){
		
		tabs.getChildAt(0).setSelected(true);
		// The old child window is removed first, so tabContent only ever holds one list.
		tabContent.removeAllViews();
		Intent it = new Intent(context,ActiveTasksActivity.class);
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// A fixed id is used, so the local activity manager keys this child by
		// "ActiveTasksActivity"; its window's decor view becomes the tab content.
		Window w = getLocalActivityManager().startActivity("ActiveTasksActivity", it);
		tabContent.addView(w.getDecorView());
	}

	final void showSucceededTasks(){
		
		tabs.getChildAt(1).setSelected(true);
		tabContent.removeAllViews();
		Intent it = new Intent(context,SucceededTasksActivity.class);
		it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Window w = getLocalActivityManager().startActivity("SucceededTasksActivity", it);
		tabContent.addView(w.getDecorView());
	}

	@Override
	public void onClick(View v) {
		// The help screen is told which document to show through the "help_file" extra.
		Intent it = new Intent();
		it.putExtra("help_file", "task_help_text.xml");
		Navigator.openHelp(context, it);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903049);

		context = this;
		tabContent = (LinearLayout)findViewById(R.id.task_tab_content);
		tabs = (ScrcoolTab)findViewById(R.id.task_tabs);
		
		tabs.initStyle();

		List<View> tabViews = new ArrayList<View>();
		// Each tab is two fifths of the screen width minus 10 px; a 480 px screen gives 192, so
		// each tab is 182 px wide.
		int pixel = SystemUtils.getScreenWidth(context)*2/5;
		String[] tabItem = this.getResources().getStringArray(2131034113);
		for(int i=0;i<tabItem.length;i++){
			TextView tab = new TextView(context);
			tab.setText(tabItem[i]);
			tab.setTextAppearance(context, 2131230723);
			LayoutParams p = new RelativeLayout.LayoutParams(pixel-10,LayoutParams.FILL_PARENT);
			tab.setLayoutParams(p);
			tab.setGravity(Gravity.CENTER);
			tabViews.add(tab);
		}
		tabs.addViews(tabViews);
		tabs.setOnTabSelectedListener(this);
		
		ImageView jump = (ImageView)findViewById(R.id.jump);
		jump.setOnClickListener(this);
		// Tab 0 starts selected with its content, which matches the initial currentTab of 0.
		showActiveTasks();
		
	}

	@Override
	public void onTabSelected(int id) {
		// Selecting the tab that is already current does nothing.
		if(currentTab==id){
			return;
		}
		previousTab = currentTab;
		currentTab = id;
		// The switch runs later from the main thread's queue, after this callback has returned.
		tabHandler.post(tabSwitchTask);
	}

}
