/*
 * Callback bound to one TaskItem and context. The no-argument callback sets the item's task status
 * to 8. The int callback logs success, sets status 7, then adds the item's own points to the
 * account through AccountManager.
 */
package com.fentalix.earnlist.task.appadtask;

import android.content.Context;

import com.fentalix.earnlist.account.AccountManager;
import com.fentalix.earnlist.task.TaskItem;
import com.fentalix.earnlist.util.DebugLog;
import com.waps.z;

final class RewardListener implements z {
	private final TaskItem item;
	private final Context context;
	private AppAdTask task;

	RewardListener(final AppAdTask appAdTask, final TaskItem item,
			final Context context) {
		this.task = appAdTask;
		this.item = item;
		this.context = context;
	}

	@Override
	public final void a() {
		this.task.updateStatus(this.context, this.item, 8);
	}

	@Override
	public final void a(int value) {
		// 加积分
		DebugLog.log(task,"[tasks]--", item.getName() + "奖励成功");
		this.task.updateStatus(this.context, this.item, 7);
		int points = this.item.getPoints();
		AccountManager am = AccountManager.getInstance(this.context);
		am.addPoints(points);
	}
}
