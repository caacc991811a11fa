/*
 * Drives the tree screen's task popup by firing the landing broadcast directly, then pressing the
 * popup's buttons and checking which service or screen each one starts. Each test first sets up
 * its task sources. One test copies a stub root that holds only the app ad list. The other marks
 * the ad host down and preloads two offer entries. startTree runs the welcome screen to its
 * hand-off and builds the tree screen. shake re-sends the broadcast until a popup with a visible
 * neutral button appears, using the positive button to dismiss any no-task message on the way.
 */
package com.fentalix.earnlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fentalix.earnlist.task.appadtask.DownloadApkService;
import com.fentalix.welcome.WelcomeViewActivity;
import com.waps.af;
import com.waps.y;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The task popup the landing apple's broadcast brings on the tree screen. */
@RunWith(RobolectricTestRunner.class)
public class TreePopupTest {

	/**
	 * Holds the copied stub root, which JUnit deletes after each test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private StubServer server;
	private TreeActivity tree;

	@Before
	public void setUp() throws Exception {
		AppHost.freshProcess();
		AppHost.server();
		AppHost.wifi();
	}

	@After
	public void tearDown() throws Exception {
		// Only the first test starts its own stub server, so this field can still be null here.
		if (server != null) {
			server.stop();
		}
		// The shared stub's down-host list is cleared so that a host marked down in one test does
		// not carry into the next.
		AppHost.server().down.clear();
	}

	/** Only the app ad list is served: the popup brings app download tasks. */
	@Test
	public void appTaskOkStartsDownloadAndDetailOpensAppDetails() throws Exception {
		File root = tmp.newFolder();
		new File(root, "img").mkdir();
		// The icon file sits under img, which is why that folder is made just above before
		// copying.
		for (String f : new String[] { "adList.mobi", "img/icon.png" }) {
			Files.copy(new File("src/test/resources/stubroot", f).toPath(), new File(root, f).toPath());
		}
		server = new StubServer(root);
		server.start();
		server.useAsProxy();
		startTree();

		View popup = shake();
		click(popup, R.id.PopupPositiveBtn);
		Intent download = shadowOf(tree.getApplication()).getNextStartedService();
		assertEquals(DownloadApkService.class.getName(), download.getComponent().getClassName());
		// The first task's package is kept so the test can tell which of the two listed apps the
		// second popup must show.
		String first = download.getStringExtra("app_download");

		popup = shake();
		click(popup, R.id.PopupNeutralBtn);
		Intent detail = shadowOf(tree).getNextStartedActivity();
		assertEquals(AppDetailsActivity.class.getName(), detail.getComponent().getClassName());
		String second = detail.getStringExtra("id");
		// The second popup must offer the other app: if the first download was the ledger app, the
		// detail must be for weather, and the reverse.
		assertEquals(first.equals("com.example.ledger") ? "com.example.weather" : "com.example.ledger", second);
	}

	/** No ad list can be had, the offers SDK holds two offers. */
	@Test
	public void offerTaskDetailOpensOfferDetailsAndCloseStartsNothing() throws Exception {
		// With the ad host down, the entries added below are the only tasks the popup can draw.
		AppHost.server().down.add("ads.example");
		List<af> offers = y.a(AppHost.context()).c();
		offers.add(new af(null, "offer1", "d", "com.example.one", "One", "40", "s", new String[0]));
		offers.add(new af(null, "offer2", "d", "com.example.two", "Two", "60", "s", new String[0]));
		startTree();

		View popup = shake();
		click(popup, R.id.PopupNeutralBtn);
		Intent detail = shadowOf(tree).getNextStartedActivity();
		assertEquals(WapsAppDetailsActivity.class.getName(), detail.getComponent().getClassName());

		popup = shake();
		// The negative button closes the popup without starting anything, and popups() then finds
		// no popup window left.
		click(popup, R.id.PopupNegativeBtn);
		assertNull(shadowOf(tree).getNextStartedActivity());
		assertEquals(0, popups().size());
	}

	/** The app's start loads the task sources, then the tree screen comes. */
	private void startTree() {
		Activity welcome = Robolectric.buildActivity(WelcomeViewActivity.class).setup().get();
		// Waits up to 30000 ms of run time for the welcome screen's next start; the intent it
		// returns is not used, only the wait.
		AppHost.nextStarted(welcome, 30000);
		// Built directly rather than from the started intent; 500 ms of run time then lets its
		// setup work finish.
		tree = Robolectric.buildActivity(TreeActivity.class).setup().get();
		AppHost.run(500);
	}

	/** The apple lands; a no-task message (all draws missed) is closed and the apple lands again. */
	private View shake() {
		// Ten rounds bound the loop: each missed draw costs one round, and after ten misses the
		// test fails with "no task popup".
		for (int i = 0; i < 10; i++) {
			tree.sendBroadcast(new Intent("com.terry.broadcast.test"));
			// Idling the main looper delivers the broadcast and shows the popup before the window
			// list is read.
			shadowOf(Looper.getMainLooper()).idle();
			List<View> shown = popups();
			// Exactly one popup must be open each round, which also proves the previous one was
			// dismissed.
			assertEquals(1, shown.size());
			View popup = shown.get(0);
			// A visible neutral (detail) button marks a task popup; a no-task message does not
			// show it.
			if (popup.findViewById(R.id.PopupNeutralBtn).getVisibility() == View.VISIBLE) {
				return popup;
			}
			// The positive button dismisses the no-task message so the next broadcast can show a
			// fresh popup.
			click(popup, R.id.PopupPositiveBtn);
		}
		throw new AssertionError("no task popup");
	}

	private List<View> popups() {
		// The views are copied into a new list so removeIf does not change the shadow's own list.
		List<View> views = new ArrayList<View>(
				((ShadowWindowManagerImpl) Shadow.extract(tree.getWindowManager())).getViews());
		// Keeps only the windows whose view tree holds a PopupMessage view, which drops the
		// activity's own window.
		views.removeIf(v -> v.findViewById(R.id.PopupMessage) == null);
		return views;
	}

	private static void click(View popup, int id) {
		popup.findViewById(id).performClick();
		// The looper is idled so the work the click posts, such as starting a service or closing
		// the window, has run before any assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
