/*
 * Shows one offer-wall task chosen by the "id" extra. The task is looked up in TaskManager's task
 * list, and only when it is found is the matching af entry fetched from the offer-wall
 * TaskManager. If that entry exists, the views are filled, a one-row screenshot grid is laid out,
 * and the button starts the task. A TaskStatusReceiver for ACTION_TASK_STATUS_CHANGED is
 * registered in every case and unregistered in onDestroy.
 */
package com.fentalix.earnlist;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.fentalix.earnlist.adapter.ImageGalleryAdapter;
import com.fentalix.earnlist.task.TaskItem;
import com.fentalix.earnlist.task.TaskManager;
import com.fentalix.tool.SystemUtils;
import com.waps.af;

public class WapsAppDetailsActivity extends Activity implements OnClickListener{

	private af appInfo;
	private BroadcastReceiver receiver = new TaskStatusReceiver(this);
	private GridView gridView;
	Button downloadButton;
	private ImageView iconView;
	private TextView nameView;
	private TextView descriptionView;
	private TextView summaryView;
	TextView sizeView;
	
	TaskItem task;
	
	/**
	 * Refreshes the button and points text from the current task.
	 */
	final void updateTaskStatus(){
		
		// Without a task nothing changes.
		if(task != null){
			
			// An empty detail B hides the button; otherwise that text becomes the button label.
			if("".equals(task.getDetailB())){
				this.downloadButton.setVisibility(View.GONE);
			}else{
				this.downloadButton.setVisibility(View.VISIBLE);
				this.downloadButton.setText(task.getDetailB());
			}
			// The line is the points, the unit string, a space and detail A; for 30 points it
			// starts with 30 followed directly by the unit.
			String pointUnit = this.task.getPoints() + this.getString(2131165285);
			this.sizeView.setText(pointUnit + " "
									  + task.getDetailA());
		}
	}
	
	@Override
	public void onClick(View v) {
		
		if(task != null){
			
			TaskManager.getInstance(this).startTask(task);
		}
	}
	
	@Override
  	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(2130903042);
		
		Bundle b = this.getIntent().getExtras();
	
		// Without the "id" extra no view is looked up and only the receiver gets registered.
		if(null != b && b.containsKey("id")){
		
			String id = b.getString("id");
		
			task = TaskManager.getInstance(this).getTaskList().findTask(1,id);
		
			// appInfo is fetched only for a found task, so a non-null appInfo below also means
			// task is not null.
			if(task != null){
				appInfo = com.fentalix.earnlist.task.offerwall.TaskManager.getInstance(this).findTask(id);
			}

			this.iconView = (ImageView)this.findViewById(R.id.wap_icon);
			this.nameView = (TextView)this.findViewById(R.id.wap_name);
			this.sizeView = (TextView)this.findViewById(R.id.wap_size);
			this.descriptionView = (TextView)this.findViewById(R.id.wap_description);
			this.downloadButton = (Button)this.findViewById(R.id.wap_download);
			this.gridView = (GridView) this.findViewById(R.id.wap_grid);
			this.summaryView = (TextView)this.findViewById(R.id.wap_summary);
			
			if(appInfo != null){
				this.nameView.setText(appInfo.i());
				this.descriptionView.setText(appInfo.d());
				this.summaryView.setText(appInfo.k());
				// updateTaskStatus, called just below, sets this text again and also sets the
				// button state.
				String pointUnit = this.task.getPoints() + this.getString(2131165285);
				this.sizeView.setText(pointUnit + " "
										  + task.getDetailA());
				this.downloadButton.setOnClickListener(this);
				updateTaskStatus();

				if(appInfo.a() == null){
					this.iconView.setImageResource(2130837531);
				}else{
					this.iconView.setImageBitmap(appInfo.a());
				}
					
				Drawable defaultBitmap = this.getResources().getDrawable(2130837517);
				
				// The adapter gets an empty Bitmap array sized to appInfo.l() together with a
				// default drawable.
				ImageGalleryAdapter ga = new ImageGalleryAdapter(this,new Bitmap[appInfo.l().length],appInfo.l(),defaultBitmap);
				this.gridView.setAdapter(ga);
				this.gridView.setSelector(new ColorDrawable());
				
				// Each column is half the screen minus the 5 px spacing, there is one column per
				// image, and the grid is half the screen times the image count wide; a 480 px
				// screen with 3 images gives 235 px columns in a 720 px grid.
				int singleWidth = SystemUtils.getScreenWidth(this)/2;
				this.gridView.setColumnWidth(singleWidth);
				
				int arrayLength = appInfo.l().length;
				int space = 5;
				this.gridView.setHorizontalSpacing(space);
				this.gridView.setColumnWidth(singleWidth-space);
				this.gridView.setNumColumns(arrayLength);
				LayoutParams lp = new LayoutParams(singleWidth*arrayLength,LayoutParams.WRAP_CONTENT);
				this.gridView.setLayoutParams(lp);
			}
		}
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_TASK_STATUS_CHANGED");
		// Registered even when there was no "id" extra, which is why onDestroy unregisters it
		// unconditionally.
		registerReceiver(receiver,new IntentFilter(filter));
	}

	@Override
	protected void onDestroy() {
	
	 	this.unregisterReceiver(this.receiver);
 		// Without the "id" extra the views were never looked up.
 		if(this.iconView != null){
 			this.iconView.setImageDrawable(null);
 			this.sizeView.setText(null);
 			this.downloadButton.setText(null);
 			this.gridView.setAdapter(null);
 		}
 		System.gc();
 		
 		super.onDestroy();
 	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes this activity and consumes the key.
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
