/*
 * Runs the launch path and prints where it leads rather than asserting: the welcome screen, then
 * the guide if that is what it starts, then the tree screen. Each next screen is built from the
 * intent the previous one started, waited for with AppHost.nextStarted. After the tree screen has
 * run for a while, four of its text views are printed by resource entry name.
 */
package com.fentalix.earnlist;

import android.app.Activity;
import android.content.Intent;
import android.widget.Gallery;
import android.widget.TextView;

import com.fentalix.welcome.GuideActivity;
import com.fentalix.welcome.WelcomeViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (not a test): runs the launcher under Robolectric with the stub server, follows the
 * app into the tree screen and prints its points panel. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppHost.server();
		AppHost.wifi();
		Activity welcome = Robolectric.buildActivity(WelcomeViewActivity.class).setup().get();
		Intent next = AppHost.nextStarted(welcome, 30000);
		System.out.println("WelcomeViewActivity -> " + next.getComponent().getClassName());
		if (next.getComponent().getClassName().equals(GuideActivity.class.getName())) {
			Activity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
			Gallery gallery = (Gallery) guide.findViewById(R.id.guide_gallery);
			// Selects the last page, index getCount() - 1, before the guide button is clicked.
			gallery.setSelection(gallery.getCount() - 1);
			AppHost.run(500);
			guide.findViewById(R.id.guide_button).performClick();
			next = AppHost.nextStarted(guide, 5000);
			System.out.println("GuideActivity -> " + next.getComponent().getClassName());
		}
		Activity tree = Robolectric.buildActivity(TreeActivity.class, next).setup().get();
		AppHost.run(6000);
		System.out.println("TreeActivity points panel:");
		for (int id : new int[] { R.id.ProgressMsg, R.id.ProgressStatus, R.id.CurrentTaskMsg, R.id.TickerText }) {
			System.out.println("  " + tree.getResources().getResourceEntryName(id) + ": "
					+ ((TextView) tree.findViewById(id)).getText());
		}
	}
}
