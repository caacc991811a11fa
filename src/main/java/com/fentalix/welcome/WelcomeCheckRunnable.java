/*
 * Polls the welcome activity's ready flag and, once it is true, leaves the splash screen for
 * GuideActivity or TreeActivity, chosen by the version name saved in the welcome preferences.
 */
package com.fentalix.welcome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fentalix.earnlist.TreeActivity;

final class WelcomeCheckRunnable implements Runnable {

	private WelcomeViewActivity activity;

	WelcomeCheckRunnable(WelcomeViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (this.activity.ready) {
			boolean showGuide = false;
			Intent intent = new Intent();
			Context context = activity.context;
			String currentVersion = com.fentalix.earnlist.util.AppUtils.getVersionName(context);
			SharedPreferences welcome = activity.context.getSharedPreferences(
					"welcome", Context.MODE_PRIVATE);
			String version = welcome.getString("version", "");
			// show the guide once for every new version
			if (!currentVersion.equals(version)) {
				// The version is committed before the next screen opens, so the guide appears once
				// per version even if it is left early.
				welcome.edit().putString("version", currentVersion).commit();
				showGuide = true;
			}

			if (showGuide) {
				intent.setClass(activity.context, GuideActivity.class);
			} else {
				intent.setClass(activity.context, TreeActivity.class);
			}

			this.activity.context.startActivity(intent);

			this.activity.finish();
		} else {
			// If not ready, the check runs again in one second. This goes on until ready is set or
			// onDestroy removes the callback.
			this.activity.handler.postDelayed(this, 1000);
		}
	}

}
