/*
 * Covers the update screen: the version-check dialog its start brings up, the buttons that check
 * again, update by browser and send feedback, and the confirm dialog that the back key shows.
 * setUp resets the process, makes the stub server report version 1 with no notes or link, turns on
 * wifi, and sets the update agent to wifi-only with no automatic popup. Tests that need a newer
 * release change the stub before building the screen. nextDialog waits for a new alert dialog to
 * replace the one last seen.
 */
package com.fentalix.earnlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.umeng.a.UpdateAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {


	@Before
	public void setUp() throws Exception {
		AppHost.freshProcess();
		AppHost.server().setUpdate(1, "1.0", "", "");
		AppHost.wifi();
		// The agent as the tree screen leaves it before opening this screen.
		UpdateAgent.enableWifiOnly();
		UpdateAgent.disableAutoPopup();
	}

	private static AlertDialog nextDialog(AlertDialog previous) {
		// Waits up to 5000 ms of run time for the latest alert dialog to differ from previous;
		// passing null waits for the first one.
		AppHost.until(() -> ShadowAlertDialog.getLatestAlertDialog() != previous, 5000);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void checkShowsUpdateDialog() throws Exception {
		String apk = "http://ads.example/apk/ledger.apk";
		// Version code 2 is newer than the 1 served from setUp, so the check finds an update whose
		// title is 1.1 and whose message is the notes given here.
		AppHost.server().setUpdate(2, "1.1", "fixes", apk);
		UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class).setup().get();
		AlertDialog dialog = nextDialog(null);
		assertEquals("1.1", shadowOf(dialog).getTitle());
		assertEquals("fixes", shadowOf(dialog).getMessage());
		// Pressing update must start a VIEW intent for the apk link given to the stub.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.run(50);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(apk, view.getDataString());

		// The screen's own check button runs the check again; the negative button of the new
		// dialog closes it and starts nothing.
		activity.findViewById(R.id.positive_button).performClick();
		dialog = nextDialog(dialog);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.run(50);
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void browserFeedbackAndBack() {
		UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class).setup().get();
		activity.findViewById(R.id.update_by_browser).performClick();
		// With no update link saved yet, the browser button only shows a toast.
		assertEquals(activity.getString(R.string.update_no_man_url),
				((TextView) ShadowToast.getLatestToast().getView()).getText());
		String url = "http://update.example/earnlist.apk";
		// The button reads its link from this preferences file under update_url; once the link is
		// set, it opens that link in a VIEW intent.
		activity.getSharedPreferences("umeng_online_config", 0).edit().putString("update_url", url).commit();
		activity.findViewById(R.id.update_by_browser).performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(url, view.getDataString());

		activity.findViewById(R.id.feedback_button).performClick();
		// Feedback is checked only by an entry logged under the feedback tag.
		assertFalse(ShadowLog.getLogsForTag("feedback").isEmpty());

		// Back is sent as a full down/up pair. It shows a confirm dialog instead of finishing, and
		// that dialog's negative button closes it while the screen stays open.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		assertFalse(activity.isFinishing());
		ask.findViewById(R.id.DialogNegativeBtn).performClick();
		assertFalse(ask.isShowing());
		assertFalse(activity.isFinishing());
	}
}
