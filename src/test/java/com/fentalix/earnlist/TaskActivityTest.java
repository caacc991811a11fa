/*
 * Checks the task screen's two tabs, which switch the embedded activity between active and
 * succeeded tasks, its help button, and how ScrcoolTab draws its indicator. The first test
 * replaces Flags.FEATURE_FLAGS by reflection with a FakeFeatureFlagsImpl whose sandbox SDK-context
 * flag is off before it builds TaskActivity. The second lays out a lone ScrcoolTab and records the
 * rectangles drawn on a Canvas subclass to find where the indicator lands.
 */
package com.fentalix.earnlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;
import com.fentalix.view.ScrcoolTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

	@Test
	public void tabsSwitchListsAndHelpOpensTaskHelp() throws Exception {
		AppHost.freshProcess();
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		Field f = Flags.class.getDeclaredField("FEATURE_FLAGS");
		f.setAccessible(true);
		f.set(null, flags);

		TaskActivity a = Robolectric.buildActivity(TaskActivity.class).setup().get();
		ScrcoolTab tabs = a.findViewById(R.id.task_tabs);
		assertEquals(2, tabs.getChildCount());
		assertEquals("进行中的任务", ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals("已完成的任务", ((TextView) tabs.getChildAt(1)).getText().toString());
		assertTrue(tabs.getChildAt(0).isSelected());
		// The local activity manager holds the tab content; after setup the first tab is selected
		// and its activity is current.
		assertTrue(a.getLocalActivityManager().getCurrentActivity() instanceof ActiveTasksActivity);

		tabs.getChildAt(1).performClick();
		// The switch is waited for with a 3000 limit rather than assumed at once; afterwards the
		// content frame holds a single view.
		AppHost.until(() -> a.getLocalActivityManager().getCurrentActivity() instanceof SucceededTasksActivity, 3000);
		assertTrue(tabs.getChildAt(1).isSelected());
		assertFalse(tabs.getChildAt(0).isSelected());
		assertEquals(1, a.<ViewGroup>findViewById(R.id.task_tab_content).getChildCount());

		tabs.getChildAt(0).performClick();
		AppHost.until(() -> a.getLocalActivityManager().getCurrentActivity() instanceof ActiveTasksActivity, 3000);
		assertTrue(tabs.getChildAt(0).isSelected());
		assertFalse(tabs.getChildAt(1).isSelected());

		a.findViewById(R.id.jump).performClick();
		Intent help = shadowOf(a).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		// The help file name travels as the help_file extra; task_help_text.xml yields three
		// titles.
		assertEquals("task_help_text.xml", help.getStringExtra("help_file"));
		ViewGroup helpLayout = Robolectric.buildActivity(HelpActivity.class, help).setup().get().findViewById(R.id.help_layout);
		ListView titles = (ListView) helpLayout.getChildAt(0);
		assertEquals(3, titles.getAdapter().getCount());
		assertEquals("怎样完成下载任务？", ((TextView) titles.getAdapter().getView(0, null, titles)).getText().toString());
	}

	@Test
	public void tabIndicatorIsDrawnInsideAStripPlacedBelowOtherViews() {
		// Built with no attributes, so initStyle is called before the tab view is added.
		ScrcoolTab tabs = new ScrcoolTab(AppHost.context(), null);
		tabs.initStyle();
		tabs.addViews(Collections.singletonList(new TextView(AppHost.context())));
		tabs.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY));
		// Laid out at top 50 with height 48; the indicator is expected in the view's own
		// coordinates, top 0 and bottom 48, not 50 and 98.
		tabs.layout(0, 50, 300, 98);
		List<Rect> drawn = new ArrayList<Rect>();
		// Copies each Rect as it is drawn, since the caller may reuse the same object for later
		// calls.
		Canvas canvas = new Canvas() {
			@Override
			public void drawRect(Rect r, Paint paint) {
				drawn.add(new Rect(r));
			}
		};
		// the background, then the indicator once it has slid under the tab
		AppHost.until(() -> {
			drawn.clear();
			tabs.draw(canvas);
			// The list is cleared on each pass so only the latest frame counts, and the wait ends
			// once exactly two rectangles were drawn.
			return drawn.size() == 2;
		}, 3000);
		assertEquals(0, drawn.get(1).top);
		assertEquals(48, drawn.get(1).bottom);
	}
}
