/*
 * Checks that the menu grid, the exchange screen and the task screen each open HelpActivity with
 * their own asset file, and that the help list matches that file. showsFile reads the XML straight
 * from the assets and pulls out titles, messages and the button label with regular expressions. It
 * then compares each list row, and the dialog that row opens, against them. For the task screen a
 * FakeFeatureFlagsImpl with the sandbox SDK-context flag off is swapped into Flags by reflection,
 * and the original is put back in finally.
 */
package com.fentalix.earnlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

	@Before
	public void fresh() throws Exception {
		AppHost.freshProcess();
	}

	@Test
	public void menuExchangeAndTaskScreensOpenTheirHelpFiles() throws Exception {
		AppHost.server();
		TreeActivity tree = Robolectric.buildActivity(TreeActivity.class).setup().get();
		tree.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		GridView menu = (GridView) shadowOf(tree.getApplication()).getLatestPopupWindow().getContentView();
		// Position 3 of the menu grid is the entry expected to start HelpActivity with
		// help_text.xml.
		menu.performItemClick(null, 3, 3);
		showsFile(shadowOf(tree).getNextStartedActivity(), "help_text.xml");

		ExchangeActivity exchange = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
		exchange.findViewById(R.id.help_button).performClick();
		showsFile(shadowOf(exchange).getNextStartedActivity(), "exchange_help_text.xml");

		// Flags.FEATURE_FLAGS is a static field, so it is replaced through reflection and restored
		// afterwards; otherwise later tests in the same run would see the changed flag.
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		Field f = Flags.class.getDeclaredField("FEATURE_FLAGS");
		f.setAccessible(true);
		Object hostFlags = f.get(null);
		f.set(null, flags);
		try {
			TaskActivity task = Robolectric.buildActivity(TaskActivity.class).setup().get();
			task.findViewById(R.id.jump).performClick();
			showsFile(shadowOf(task).getNextStartedActivity(), "task_help_text.xml");
		} finally {
			f.set(null, hostFlags);
		}
	}

	private static void showsFile(Intent intent, String file) throws Exception {
		assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
		String xml;
		try (InputStream in = help.getAssets().open(file)) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// stream as one token.
			xml = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
		}
		List<String> titles = all("<title>(.*?)</title>", xml);
		List<String> messages = all("<message>(.*?)</message>", xml);
		// Only the first button attribute is used, so every dialog is expected to show that same
		// positive label.
		String button = all("button=\"(.*?)\"", xml).get(0);
		// The list is the first child of help_layout, and its row count must equal the number of
		// title tags, which gives one row per title in file order.
		ListView list = (ListView) ((ViewGroup) help.findViewById(R.id.help_layout)).getChildAt(0);
		assertEquals(titles.size(), list.getChildCount());
		for (int i = 0; i < titles.size(); i++) {
			View row = list.getChildAt(i);
			assertEquals(titles.get(i), ((TextView) row).getText().toString());
			// Each row opens a dialog holding its title and the message at the same index; the
			// negative button is hidden and the positive one closes the dialog.
			list.performItemClick(row, i, i);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertEquals(titles.get(i), text(dialog, R.id.DialogTitle));
			assertEquals(messages.get(i), text(dialog, R.id.DialogMessage));
			assertEquals(button, text(dialog, R.id.DialogPositiveBtn));
			assertEquals(View.GONE, dialog.findViewById(R.id.DialogNegativeBtn).getVisibility());
			dialog.findViewById(R.id.DialogPositiveBtn).performClick();
			assertFalse(dialog.isShowing());
		}
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/**
	 * Collects group 1 of every non-overlapping match in order; .*? is lazy, so a match stops at
	 * the first closing tag, and a tag spanning lines is not matched because . excludes newlines.
	 */
	private static List<String> all(String regex, String text) {
		List<String> found = new ArrayList<>();
		Matcher m = Pattern.compile(regex).matcher(text);
		while (m.find()) {
			found.add(m.group(1));
		}
		return found;
	}
}
