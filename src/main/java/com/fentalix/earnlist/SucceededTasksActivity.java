/*
 * Shows completed tasks through SucceededTasksAdapter in a list whose rows scale in. No broadcast
 * receiver is registered here. Account and shake state go into the saved-instance bundle. On
 * restore they come back before tasks are restored and the TaskManager resumes.
 */
package com.fentalix.earnlist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.widget.ListView;

import com.fentalix.earnlist.account.AccountManager;
import com.fentalix.earnlist.shake.ShakeCounter;
import com.fentalix.earnlist.task.TaskManager;
import com.fentalix.earnlist.util.DebugLog;

public class SucceededTasksActivity extends Activity
{
  Context context;
  private SucceededTasksAdapter adapter;

  protected void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.succeeded_task_list);
    this.context = this;
    SucceededTasksAdapter localSucceededTasksAdapter = new SucceededTasksAdapter(this, this);
    this.adapter = localSucceededTasksAdapter;
    ListView localListView = (ListView)findViewById(R.id.active_tasks_list);
    localListView.setAdapter(this.adapter);
    AnimationSet localAnimationSet = new AnimationSet(false);
    ScaleAnimation localScaleAnimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F);
    localScaleAnimation.setDuration(100L);
    localAnimationSet.addAnimation(localScaleAnimation);
    // A delay of 1.0 starts each row's 100 ms scale one full animation length after the row before
    // it.
    LayoutAnimationController localLayoutAnimationController = new LayoutAnimationController(localAnimationSet, 1.0F);
    localListView.setLayoutAnimation(localLayoutAnimationController);
  }

  protected void onDestroy()
  {
    // The adapter is detached before destruction so that the list no longer holds it.
    ListView localListView = (ListView)findViewById(R.id.active_tasks_list);
    localListView.setAdapter(null);
    System.gc();
    super.onDestroy();
  }

  public void onRestoreInstanceState(Bundle bundle) {
    DebugLog.log(this, "[restore resources]--", "");
    AccountManager.getInstance(this.context).restoreFromBundle(bundle);
    ShakeCounter.getInstance(this.context).restoreState(bundle);
    TaskManager.getInstance(this.context).restoreTasks();
    TaskManager.getInstance(this.context).resume();
  }

  protected void onSaveInstanceState(Bundle bundle) {
    AccountManager.getInstance(this.context).saveToBundle(bundle);
    ShakeCounter.getInstance(this.context).saveState(bundle);
    TaskManager.getInstance(this.context);
    super.onSaveInstanceState(bundle);
  }
}
