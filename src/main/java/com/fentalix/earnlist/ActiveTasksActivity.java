/*
 * Shows the active task list through ActiveTasksAdapter and keeps it current by listening for the
 * ACTION_TASK_STATUS_CHANGED broadcast with a DataChangeReceiver. Account and shake state are
 * written to the saved-instance bundle. On restore they are read back, then tasks are restored and
 * the TaskManager resumes. Each return to the foreground asks TaskManager to refresh all tasks.
 */
package com.fentalix.earnlist;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.ListView;

import com.fentalix.earnlist.account.AccountManager;
import com.fentalix.earnlist.shake.ShakeCounter;
import com.fentalix.earnlist.task.TaskManager;
import com.fentalix.earnlist.util.DebugLog;

public class ActiveTasksActivity extends Activity {

  Context context;
  ActiveTasksAdapter adapter;
  private BroadcastReceiver statusReceiver = new DataChangeReceiver(this);

  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    context = this;
    setContentView(R.layout.active_task_list);
    this.adapter = new ActiveTasksAdapter(this, this);
    ListView listView = (ListView)findViewById(R.id.active_tasks_list);
    listView.setAdapter(adapter);
    IntentFilter filter = new IntentFilter();
    filter.addAction("ACTION_TASK_STATUS_CHANGED");
    // Registered here and unregistered in onDestroy; the calls must stay paired, because
    // unregistering a receiver that was never registered throws IllegalArgumentException.
    registerReceiver(statusReceiver, new IntentFilter(filter));

    AnimationSet set = new AnimationSet(false);
    Animation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);
    animation.setDuration(100);
    set.addAnimation(animation);
    // Each row scales from zero to full size over 100 ms. A delay of 1.0 starts each row one full
    // animation length after the row before it.
    LayoutAnimationController controller = new LayoutAnimationController(set, 1.0f);
    listView.setLayoutAnimation(controller);
  }

  protected void onDestroy() {
    ListView list = (ListView)findViewById(R.id.active_tasks_list);
    list.setAdapter(null);
    System.gc();
    super.onDestroy();
    unregisterReceiver(this.statusReceiver);
  }

  public void onRestoreInstanceState(Bundle bundle) {
    DebugLog.log(this, "[restore resources]--", "");
    AccountManager.getInstance(context).restoreFromBundle(bundle);
    ShakeCounter.getInstance(context).restoreState(bundle);
    // Tasks are restored only after account and shake state are back from the bundle.
    TaskManager.getInstance(context).restoreTasks();
    TaskManager.getInstance(context).resume();
  }

  protected void onResume() {
    super.onResume();
    TaskManager.getInstance(context).refreshAll();
  }

  protected void onSaveInstanceState(Bundle bundle) {
    AccountManager.getInstance(context).saveToBundle(bundle);
    ShakeCounter.getInstance(context).saveState(bundle);
    TaskManager.getInstance(context);
    super.onSaveInstanceState(bundle);
  }
}
