/*
 * Robolectric tests of the splash activity and the guide pages. The first test starts a splash,
 * expects nothing to open before the splash time, then expects the guide; a second splash in a
 * fresh process goes straight to TreeActivity. The second test checks that a splash destroyed
 * early opens nothing once its sources report. The third test pages the guide gallery with the
 * D-pad and checks the indicator dots, the enter button and the back key.
 */
package com.fentalix.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.earnlist.AppHost;
import com.fentalix.earnlist.TreeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WelcomeFlowTest {

	@Before
	public void setUp() throws Exception {
		AppHost.freshProcess();
		AppHost.server();
		AppHost.wifi();
	}

	@Test
	public void splashWaitsForSourcesAndSplashTimeThenGuideOnceThenTree() throws Exception {
		Activity welcome = Robolectric.buildActivity(WelcomeViewActivity.class).setup().get();
		// 4.5 s of splash pass in well under the 4 s the offers source takes to report
		AppHost.run(4500);
		assertNull(shadowOf(welcome).getNextStartedActivity());
		// Within 30 s more the guide opens and the splash finishes.
		assertEquals(GuideActivity.class.getName(), AppHost.nextStarted(welcome, 30000).getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		// A second launch goes to TreeActivity, so the guide shows only once.
		AppHost.freshProcess();
		long created = SystemClock.uptimeMillis();
		welcome = Robolectric.buildActivity(WelcomeViewActivity.class).setup().get();
		// the sources report while the splash clock stands (nearly) still; 1 s short of the splash time
		for (int i = 0; i < 120; i++) {
			// 120 × 50 ms gives about 6 s of real time for the background sources, while the main
			// looper only drains what is due.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// Runs the clock to 3 s after creation. For example, if 0.2 s has already passed, it runs
		// 2.8 s.
		AppHost.run(created + 3000 - SystemClock.uptimeMillis());
		assertNull(shadowOf(welcome).getNextStartedActivity());
		// The tree must open within the next 3 s, which is by 6 s after creation.
		assertEquals(TreeActivity.class.getName(), AppHost.nextStarted(welcome, 3000).getComponent().getClassName());
	}

	@Test
	public void backingOutOfTheSplashOpensNothingLater() {
		ActivityController<WelcomeViewActivity> splash = Robolectric.buildActivity(WelcomeViewActivity.class).setup();
		AppHost.run(1000);
		// The splash is torn down 1 s in, long before it could move on.
		splash.pause().stop().destroy();
		// the task sources report later; the readiness check would have gone on every second
		AppHost.until(() -> splash.get().ready, 30000);
		AppHost.run(5000);
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void guidePagingMovesIndicatorLastPageEntersTreeBackIgnored() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		View enter = guide.findViewById(R.id.guide_button);
		AssetsGallery gallery = (AssetsGallery) guide.findViewById(R.id.guide_gallery);
		TGridView indicator = (TGridView) guide.findViewById(R.id.guide_indicator);
		int pages = gallery.getCount();
		// With only one page, the loop would not run and the enter button check would test
		// nothing.
		assertTrue(pages > 1);
		// The first swipe lands on page index 1. The button stays hidden until the swipe to the
		// last page.
		for (int page = 1; page < pages; page++) {
			assertEquals(View.GONE, enter.getVisibility());
			gallery.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
			gallery.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
			// the gallery's fling reposts itself at the same instant: let the clock move between frames
			for (int f = 0; f < 500 && !shadowOf(Looper.getMainLooper()).isIdle(); f++) {
				ShadowSystemClock.advanceBy(Duration.ofMillis(10));
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
			AppHost.run(100);
			for (int dot = 0; dot < pages; dot++) {
				ImageView v = (ImageView) indicator.getChildAt(dot);
				// Only the dot for the current page is green.
				assertEquals(dot == page ? R.drawable.indicator_green : R.drawable.indicator_grey,
						shadowOf(v.getDrawable()).getCreatedFromResId());
			}
		}
		assertEquals(View.VISIBLE, enter.getVisibility());

		guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Back is swallowed: the guide neither finishes nor starts anything.
		assertFalse(guide.isFinishing());
		assertNull(shadowOf(guide).getNextStartedActivity());

		enter.performClick();
		assertEquals(TreeActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertTrue(guide.isFinishing());
	}
}
