/*
 * Main reward screen built on TreeBaseActivity. onCreate builds a RelativeLayout holding a
 * PointsProgressView, sets Cache values, and registers ActionReceiver for the shake and points
 * broadcasts. It also starts an update check and resumes the TaskManager. The points status can
 * open a dialog that cannot be cancelled, both on resume and on each points_changed broadcast. The
 * menu key opens a MenuPopupWindow on rootLayout, and back posts an exit dialog. Account and shake
 * state are saved to the instance bundle; restoring also restores the tasks. onDestroy pauses and
 * destroys the tasks, releases the singletons and unregisters the receiver.
 */
package com.fentalix.earnlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;

import com.data.Cache;
import com.fentalix.earnlist.account.AccountManager;
import com.fentalix.earnlist.shake.ShakeCounter;
import com.fentalix.earnlist.task.TaskManager;
import com.fentalix.earnlist.util.AppUtils;
import com.fentalix.earnlist.util.DebugLog;
import com.fentalix.earnlist.view.MenuPopupWindow;
import com.fentalix.earnlist.view.MessageDialog;
import com.fentalix.earnlist.view.PointsProgressView;
import com.tree.TreeBaseActivity;
import com.umeng.a.UpdateListener;
import com.umeng.a.UpdateResponse;
import com.umeng.b.g;
import com.waps.y;

/**
 * 用户获取奖励的主体操作界面
 *
 */
public class TreeActivity extends TreeBaseActivity implements OnDismissListener, UpdateListener {

	/**
	 * Set to this activity at the start of onCreate; helper classes reach the activity's context
	 * through this field, so it is null before onCreate.
	 */
	Context context;

	private PointsProgressView accountView;
	private Handler handler = new Handler(); 
	private MenuPopupWindow popupMenu;
	/**
	 * Anchor for the popups shown here and by ActionReceiver.
	 */
	RelativeLayout rootLayout;

	/**
	 * Registered in onCreate and unregistered in onDestroy; these two calls must stay paired.
	 */
	private BroadcastReceiver actionReceiver = new ActionReceiver(this);
	
	final void showStatusDialog(){

		// Status 2 offers a choice between finishing and refreshing offers; status 4 only shows a
		// notice whose button has no listener; any other status shows nothing.
		if(2 == AccountManager.getInstance(this).getPointsStatus()){
			
			MessageDialog d = new MessageDialog(context).setTitleText(2131165290).
								setMessage(2131165289).setNegativeButton(2131165292,new FinishClickListener(this)).
								setPositiveButton(2131165291, new RefreshOffersClickListener(this));
			// Cannot be dismissed with back, so the user must press one of the buttons.
			d.setCancelable(false);
			d.show();
		}else if(4 == AccountManager.getInstance(this).getPointsStatus()){
		
			MessageDialog d = new MessageDialog(context).setTitleText(2131165294).
				setMessage(2131165293).setPositiveButton(2131165295, null);
			d.setCancelable(false);
			d.show();
		}
	}

	@Override
	public final void onUpdateResult(int code, UpdateResponse info) {

		// Only code 0 is handled: it opens UpdateActivity and finishes this activity, which runs
		// the cleanup in onDestroy. Other codes are ignored.
		switch(code){
		case 0:
			Intent intent = new Intent();
			intent.setClass(context, UpdateActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	public boolean backEvent() {

		// The dialog is shown later from the handler's queue, not inside the back callback itself.
		this.handler.post(new ShowExitDialogTask(this));
		return false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		context = this;

		popupMenu = new MenuPopupWindow(context);
		rootLayout = new RelativeLayout(context);

		accountView = new PointsProgressView(context);
        // Wraps a width of FILL_PARENT and a height of WRAP_CONTENT for the points view at the top
        // of rootLayout.
        android.view.ViewGroup.LayoutParams lp = new android.view.ViewGroup.LayoutParams(
        		new android.view.ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		
        rootLayout.addView(accountView, lp);    
        android.view.ViewGroup.LayoutParams waplp = new android.view.ViewGroup.LayoutParams(
        		new android.view.ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        
        addContentView(rootLayout, waplp);
        Cache.setAdImg(2, 100);
        
		Cache.setTreeBool(true);
		Cache.tree1 = 2130837554;
		Cache.tree2 = 2130837555;
		Cache.apple = 2130837581;
		Cache.leaf = 2130837533;
		Cache.setXs(100);
		Cache.setXsTimes(3);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.terry.broadcast.test");
		filter.addAction("points_changed");

		// Registers a copy of the filter, covering both actions that ActionReceiver handles.
		registerReceiver(actionReceiver,new IntentFilter(filter));

		com.umeng.a.UpdateAgent.enableWifiOnly();
		
		// The listener is set and the automatic popup is turned off before checkUpdate, so the
		// result arrives in onUpdateResult.
		com.umeng.a.UpdateAgent.setListener(this);
		
		com.umeng.a.UpdateAgent.disableAutoPopup();

		com.umeng.a.UpdateAgent.checkUpdate(context);
		// Paired with the pause call in onDestroy.
		TaskManager.getInstance(this.context).resume();
	}

	@Override
	public void onDestroy() {
	
		DebugLog.log(this, "[release resources]--", "开始释放资源");
		// Tasks are paused before they are destroyed; the receiver is unregistered before
		// super.onDestroy runs.
		TaskManager.getInstance(this.context).pause();
		TaskManager.getInstance(this).destroy();
		y.a(this).finalize();
		ShakeCounter.getInstance(this).release();
		AccountManager.getInstance(this).release();
		this.accountView.unregister();
		this.unregisterReceiver(this.actionReceiver);
		Cache.setTreeBool(true);
		exitGame();
		super.onDestroy();
	}

	@Override
	public void onDismiss() {
		
		// The window is built again on the next menu key, so clearing the field here is enough.
		this.popupMenu = null;
		Cache.setTreeBool(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if(KeyEvent.KEYCODE_MENU == keyCode){

			// Each menu key press makes a new window and replaces the field.
			this.popupMenu = new MenuPopupWindow(context);
			// PopupWindow needs a background drawable to be dismissed by an outside touch or by
			// back, so an empty one is set.
			popupMenu.setBackgroundDrawable(new ColorDrawable());
			this.popupMenu.showAtLocation(this.rootLayout, Gravity.BOTTOM, 0, 0);
		
			return true;
		
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void onPause(){
		super.onPause();
		g.a(this);
	}

	@Override
	public void onRestoreInstanceState(Bundle bundle) {

		DebugLog.log(this, "[restore resources]--", "");
		AccountManager.getInstance(this).restoreFromBundle(bundle);
		ShakeCounter.getInstance(this.context).restoreState(bundle);
		// After the account and shake state come back, the tasks are restored and the task
		// manager is resumed.
		TaskManager.getInstance(this.context).restoreTasks();
		TaskManager.getInstance(this.context).resume();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Order on resume: the network dialog, the status dialog, a refresh of all tasks, then the
		// points view.
		AppUtils.showNetworkDialog(this);
		showStatusDialog();
		TaskManager.getInstance(this.context).refreshAll();
		g.b(this);
		this.accountView.refresh();
	}

	@Override
	protected void onSaveInstanceState(Bundle state) {

		// Saves account state, then shake state: the same two parts that onRestoreInstanceState
		// reads back first.
		AccountManager.getInstance(this).saveToBundle(state);
		ShakeCounter.getInstance(this.context).saveState(state);
		TaskManager.getInstance(this.context);
		super.onSaveInstanceState(state);
	}
}
