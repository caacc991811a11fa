/*
 * Tests ServerAccessActivity's buttons against the stub server, along with related pieces. A QQ
 * contact order is sent while the server host is down and is expected to be kept locally and shown
 * in the data table. Other buttons are checked to start GetUnDataService and GetProDataService,
 * and a later submit with the host back must clear the stored list. The remaining tests cover the
 * empty-submit toast, TableRenderer showing number and flag getters as text, and the getDataUn
 * receiver creating its tables. setUp resets the process, empties ServerConfig's order list,
 * starts the server and fixes the telephony device id.
 */
package com.fentalix.serverExchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.telephony.TelephonyManager;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fentalix.earnlist.AppHost;
import com.fentalix.earnlist.R;
import com.fentalix.serverExchange.config.ServerConfig;
import com.fentalix.serverExchange.manager.PointListLoader;
import com.fentalix.serverExchange.point.service.GetProDataService;
import com.fentalix.serverExchange.point.service.GetUnDataService;
import com.fentalix.tool.zj.view.TableRenderer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ServerAccessActivityTest {
	/**
	 * Reported as the device id. It is expected in the stored row and is the key for
	 * server.orders.
	 */
	private static final String DEVICE = "860000000000031";
	private final Context context = AppHost.context();
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		AppHost.freshProcess();
		// The list comes from a static getter, so it is emptied here to keep orders from earlier
		// tests out of this one.
		ServerConfig.getOrderList().clear();
		server = AppHost.server();
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE);
	}

	@Test
	public void buttonsCreateShowRestartAndSubmit() throws Exception {
		Activity activity = Robolectric.buildActivity(ServerAccessActivity.class).setup().get();
		// With the server host down, the order cannot be sent. The wait requires the submitOver
		// broadcast and a true loadDbFlag, and finally brings the host back even if the wait
		// fails.
		server.down.add("server.example");
		try {
			activity.findViewById(R.id.qq_contact_button).performClick();
			AppHost.runNextService();
			AppHost.until(() -> sent("com.fentalix.serverExchange.submitOver") && ServerConfig.loadDbFlag(context),
					10000);
		} finally {
			server.down.remove("server.example");
		}

		activity.findViewById(R.id.data_button).performClick();
		TableLayout table = (TableLayout) activity.findViewById(R.id.table);
		// A header row plus the single stored order. The joined cells of row 1 must contain the
		// device id, qq, 100000000 and 10 in that order.
		assertEquals(2, table.getChildCount());
		StringBuilder row = new StringBuilder();
		TableRow r = (TableRow) table.getChildAt(1);
		for (int i = 0; i < r.getChildCount(); i++) {
			row.append(((TextView) r.getChildAt(i)).getText()).append(' ');
		}
		assertTrue(row.toString(), row.toString().contains(DEVICE + " qq 100000000 10 "));

		activity.findViewById(R.id.start_undata_button).performClick();
		// Each of these buttons only asks for a service; the next recorded start must name that
		// service's class.
		assertEquals(GetUnDataService.class.getName(), nextService());
		activity.findViewById(R.id.start_pro_undata_button).performClick();
		assertEquals(GetProDataService.class.getName(), nextService());

		activity.findViewById(R.id.submit_button).performClick();
		AppHost.runNextService();
		// With the host back, submitting runs the service. The wait ends once the stored point
		// list is empty and the flag is true, and the server must then hold the order with
		// 100000000 as its third field.
		AppHost.until(() -> new PointListLoader(context).loadPointList().isEmpty() && ServerConfig.loadDbFlag(context),
				10000);
		assertEquals("100000000", server.orders(DEVICE, 0).get(0)[2]);
	}

	@Test
	public void submitWithNoStoredOrderSaysNoData() {
		Activity activity = Robolectric.buildActivity(ServerAccessActivity.class).setup().get();
		activity.findViewById(R.id.submit_button).performClick();
		assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
	}

	/** A bean whose getters give boxed values. */
	public static final class Counter {
		private String name = "shakes";
		private int left = 15;
		private boolean done = true;

		public String getName() { return name; }
		public int getLeft() { return left; }
		public boolean getDone() { return done; }
	}

	@Test
	public void tableShowsNumberAndFlagValuesAsText() {
		Activity activity = Robolectric.buildActivity(ServerAccessActivity.class).setup().get();
		TableLayout table = (TableLayout) activity.findViewById(R.id.table);
		// Row 0 holds the property titles and row 1 the values. Each cell is matched by its
		// column's title, so the test does not depend on column order.
		new TableRenderer(new ArrayList<Object>(Arrays.asList(new Counter())), activity, table).render();
		TableRow r = (TableRow) table.getChildAt(1);
		assertEquals(3, r.getChildCount());
		for (int i = 0; i < 3; i++) {
			String title = ((TextView) ((TableRow) table.getChildAt(0)).getChildAt(i)).getText().toString();
			String cell = ((TextView) r.getChildAt(i)).getText().toString();
			assertEquals(title, title.equals("name") ? "shakes" : title.equals("left") ? "15" : "true", cell);
		}
	}

	@Test
	public void receiverReloadsTheListsOnGetDataUn() {
		// A getDataUn broadcast with state "true" is expected, after run(100), to leave both
		// orderOnlineUn and orderOnlineIng in the TemporaryOrders database.
		context.sendBroadcast(new Intent("com.fentalix.serverExchange.getDataUn").putExtra("state", "true")
				.putExtra("info", "获取成功"));
		AppHost.run(100);
		SQLiteDatabase db = context.openOrCreateDatabase("TemporaryOrders", Context.MODE_PRIVATE, null);
		assertEquals(2, db.rawQuery("select name from sqlite_master where name in ('orderOnlineUn', 'orderOnlineIng')",
				null).getCount());
		db.close();
	}

	private boolean sent(String action) {
		// Scans every broadcast the application has sent so far, not only the latest one.
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> action.equals(i.getAction()));
	}

	private String nextService() {
		// Takes the next recorded service start off the shadow's queue, so each call sees the
		// following request.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName();
	}
}
