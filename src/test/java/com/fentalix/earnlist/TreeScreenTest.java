/*
 * Exercises the tree screen's panel, its daily shake allowance, the shake-to-task flow, and
 * whether its singletons keep a closed screen alive. A shake is simulated by sending three
 * accelerometer events through the shadow sensor manager, then advancing run time with
 * AppHost.run, after which the latest popup window is read. start runs the welcome screen to its
 * hand-off and builds the tree screen. restart destroys the screen and calls AppHost.freshProcess
 * before starting again. Landings are counted from the broadcasts the application recorded. The
 * stub server's down list and date override are reset after each test.
 */
package com.fentalix.earnlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentalix.earnlist.account.AccountManager;
import com.fentalix.earnlist.shake.ShakeCounter;
import com.fentalix.welcome.WelcomeViewActivity;
import com.waps.y;
import com.waps.z;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.lang.ref.WeakReference;
import java.util.Date;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TreeScreenTest {

	private StubServer server;
	private ActivityController<TreeActivity> tree;
	/**
	 * One accelerometer is registered with the shadow sensor manager in setUp, and every simulated
	 * event carries it.
	 */
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	@Before
	public void setUp() throws Exception {
		AppHost.freshProcess();
		server = AppHost.server();
		AppHost.wifi();
		shadowOf(sensors()).addSensor(accelerometer);
	}

	@After
	public void tearDown() {
		server.down.clear();
		// Clears the date override so the time answer follows the real clock again in the next
		// test.
		server.setDate(null);
	}

	@Test
	public void panelShowsPrizeProgressShakesLeftAndTickerAndOpensExchange() throws Exception {
		// the offers SDK credits 250 points
		y.a(AppHost.context()).a(250, new z() {
			public void a() {
			}

			public void a(int total) {
			}
		});
		start();
		assertEquals("2.5元话费", text(R.id.ProgressMsg));
		// With 250 credited against a goal of 1000, the status reads 250/1000 and the bar shows
		// 250 out of a max of 1000.
		assertEquals("250/1000", text(R.id.ProgressStatus));
		ProgressBar bar = (ProgressBar) tree.get().findViewById(R.id.ProgressBar);
		assertEquals(250, bar.getProgress());
		assertEquals(1000, bar.getMax());
		assertEquals("15次摇一摇机会", text(R.id.CurrentTaskMsg));
		// The ticker text is picked at run time, so it is matched against a user-type prefix
		// followed by any text; the text itself serves as the failure message.
		assertTrue(text(R.id.TickerText), text(R.id.TickerText).matches("(QQ|支付宝|手机)用户：.+"));

		tree.get().findViewById(R.id.ClickArea).performClick();
		assertEquals(ExchangeActivity.class.getName(),
				shadowOf(tree.get()).getNextStartedActivity().getComponent().getClassName());

		// closing the screen stops the ticker (it turns every 30 s)
		TextView ticker = (TextView) tree.get().findViewById(R.id.TickerText);
		tree.pause().stop().destroy();
		// The ticker view was kept before teardown. It is blanked here, and 31000 ms of run time
		// (past one 30 s turn) must leave it blank, which shows no update is still scheduled.
		ticker.setText("");
		AppHost.run(31000);
		assertEquals("", ticker.getText().toString());
	}

	@Test
	public void shakesLeftFollowTheTimeServersDayOrTheLocalDayAndSurviveRestarts() throws Exception {
		start();
		assertEquals("15次摇一摇机会", text(R.id.CurrentTaskMsg));
		// A shake that shows a task and is then closed uses one shake, taking the count from 15 to
		// 14.
		close(shake());
		assertEquals("14次摇一摇机会", text(R.id.CurrentTaskMsg));

		// With the time host down, the day falls back to the local clock; it is still the same
		// day, so the used shake stays used across the restart.
		server.down.add("www.time.ac.cn");
		restart();
		assertEquals("14次摇一摇机会", text(R.id.CurrentTaskMsg));

		server.down.clear();
		// The time server now reports a day 24 h ahead, which is a new day, so the count resets to
		// 15.
		server.setDate(new Date(System.currentTimeMillis() + 24 * 3600 * 1000L));
		restart();
		assertEquals("15次摇一摇机会", text(R.id.CurrentTaskMsg));
	}

	@Test
	public void eachShakeDropsAnAppleWhoseLandingShowsATaskAndUsesAShakeUntilNoneLeft() throws Exception {
		start();
		// Counts down from 14 to 0. Each task popup lowers the shown allowance to left and brings
		// the landing count to 15 - left; for example, on the third pass left is 12 and three
		// landings have been seen.
		for (int left = 14; left >= 0; left--) {
			PopupWindow popup = shake();
			assertTrue(popup.isShowing());
			assertTrue(popupText(popup, R.id.PopupTitle),
					popupText(popup, R.id.PopupTitle).matches("摇到任务【.*(记账本|天气通|今日新闻|特价商城)】.*"));
			assertEquals(left + "次摇一摇机会", text(R.id.CurrentTaskMsg));
			assertEquals(15 - left, landings());
			// This is checked on the first round only, while that round's popup is still open.
			if (left == 14) {
				// the next apple waits until this popup is closed: meanwhile only leaves fall
				assertSame(popup, shake());
				assertEquals(1, landings());
			}
			close(popup);
		}
		// With no shakes left, a further shake shows a message popup instead of a task; its
		// negative button is gone and the count stays at 0.
		PopupWindow message = shake();
		assertEquals(tree.get().getString(2131165194), popupText(message, R.id.PopupMessage));
		assertEquals(View.GONE, message.getContentView().findViewById(R.id.PopupNegativeBtn).getVisibility());
		assertEquals("0次摇一摇机会", text(R.id.CurrentTaskMsg));
	}

	@Test
	public void withNoTaskToPickTheNoTaskMessageShowsAndNoShakeIsUsed() throws Exception {
		// With the ad host down there is no task to pick, so the shake shows a different message
		// and the allowance stays at 15.
		server.down.add("ads.example");
		start();
		PopupWindow message = shake();
		assertEquals(tree.get().getString(2131165197), popupText(message, R.id.PopupMessage));
		assertEquals("15次摇一摇机会", text(R.id.CurrentTaskMsg));
	}

	@Test
	public void pointsShakesAndOffersKeepNoClosedScreenAlive() {
		WeakReference<Activity> screen = openAndCloseAScreenThatFirstAsksForThem();
		// Up to 20 rounds of collection, with 50 ms of run time between them, give pending work
		// time to drop its references; the loop stops as soon as the screen is collected.
		for (int i = 0; i < 20 && screen.get() != null; i++) {
			System.gc();
			AppHost.run(50);
		}
		assertNull(screen.get());
	}

	/**
	 * Builds a plain Activity, lets each of the three singletons take it as a context, then
	 * destroys it. The controller is local, so once this returns only the weak reference points at
	 * the screen.
	 */
	private static WeakReference<Activity> openAndCloseAScreenThatFirstAsksForThem() {
		ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
		AccountManager.getInstance(screen.get()).startOffers();
		ShakeCounter.getInstance(screen.get());
		com.fentalix.earnlist.task.offerwall.TaskManager.getInstance(screen.get());
		screen.pause().stop().destroy();
		return new WeakReference<Activity>(screen.get());
	}

	/** Launcher to tree screen; on a first run the guide's enter button leads there (WelcomeFlowTest). */
	private void start() {
		Activity welcome = Robolectric.buildActivity(WelcomeViewActivity.class).setup().get();
		AppHost.nextStarted(welcome, 30000);
		tree = Robolectric.buildActivity(TreeActivity.class).setup();
		// 6000 ms of run time lets the tree screen's startup loads and its first panel update
		// finish.
		AppHost.run(6000);
	}

	private void restart() throws Exception {
		tree.pause().stop().destroy();
		// Destroying the screen and resetting the process before the next start is what lets the
		// restart checks show that the count survives.
		AppHost.freshProcess();
		start();
	}

	/** Three strong sideways shakes, then time for what falls to land. */
	private PopupWindow shake() {
		for (int i = 0; i < 3; i++) {
			// An x reading of 15 with gravity on z gives a strong sideways shake; timestamps 0, 1
			// and 2 keep the three events in order.
			shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
					.setValues(new float[] { 15f, 0f, 9.8f }).setTimestamp(i).build());
		}
		// 3000 ms of run time covers the fall and the landing before the latest popup is read.
		AppHost.run(3000);
		// Returns the popup shown last, which is an earlier one when nothing new was shown; the
		// same-popup check in the landing test relies on this.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static void close(PopupWindow popup) {
		popup.getContentView().findViewById(R.id.PopupNegativeBtn).performClick();
	}

	private long landings() {
		// Counts every landing broadcast recorded since the application started; the recorded list
		// is not cleared between shakes.
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> "com.terry.broadcast.test".equals(i.getAction())).count();
	}

	private static String popupText(PopupWindow popup, int id) {
		return ((TextView) popup.getContentView().findViewById(id)).getText().toString();
	}

	private String text(int id) {
		return ((TextView) tree.get().findViewById(id)).getText().toString();
	}

	private static SensorManager sensors() {
		return (SensorManager) AppHost.context().getSystemService(Context.SENSOR_SERVICE);
	}
}
