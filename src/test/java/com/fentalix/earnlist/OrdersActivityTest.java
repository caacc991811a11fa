/*
 * Checks the orders screen. It lists the orders the StubServer holds for the device together with
 * locally saved ones, and formats each row's price, state and time. An unsubmitted local order can
 * be sent from its row. start waits for the getDataPro and getDataUn broadcasts, each after
 * running the next service, before the list is read. Each test uses its own device ID so server
 * orders do not mix between tests.
 */
package com.fentalix.earnlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.serverExchange.config.ServerConfig;
import com.fentalix.serverExchange.manager.PointListLoader;
import com.fentalix.serverExchange.point.order.Order;
import com.fentalix.serverExchange.point.sync.LocalOrderSaver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrdersActivityTest {
	private final Context context = AppHost.context();
	private StubServer server;
	private OrdersActivity activity;

	@Before
	public void setUp() throws Exception {
		AppHost.freshProcess();
		ServerConfig.getOrderList().clear();
		server = AppHost.server();
	}

	@Test
	public void listsOrdersAndSubmitsAnUnsubmittedOne() throws Exception {
		device("860000000000021");
		// The numeric argument and the number of trailing fields differ between the three; the row
		// checks below show u1 and g1 as 待充值 and p1 as 已充值.
		server.addOrder("860000000000021", 0, "u1", "zfb", "ab1@mail.cn", "10", "2012-03-05 12:30:45", "1.0");
		server.addOrder("860000000000021", 1, "g1", "qq", "123456", "10", "2012-03-06 08:00:00", "r", "1.0");
		server.addOrder("860000000000021", 2, "p1", "qq", "123456", "1000.0", "2012-03-07 09:15:30", "r", "n", "1.0");
		// Saved only on the device in state 未提交; its row shows a 提交 button in the time column
		// instead of a time.
		Order local = new Order();
		local.setId("L1");
		local.setImei("860000000000021");
		local.setType("tel");
		local.setNum("13812345678");
		local.setMoney("10");
		local.setDay("2012-03-08 10:00:00");
		local.setVersion("1.0");
		local.setState("未提交");
		new LocalOrderSaver(context).saveOrder(local);

		start();
		ListView list = (ListView) activity.findViewById(R.id.active_tasks_list);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(4, list.getAdapter().getCount());
		// Rows are found by order ID, not by position; p1's money 1000.0 shows as 10.0, a
		// hundredth, and each time loses its seconds field.
		assertEquals("10元话费 未提交 提交", row("L1"));
		assertEquals("10元支付宝 待充值 2012-03-05 12:30", row("u1"));
		assertEquals("10个Q币 待充值 2012-03-06 08:00", row("g1"));
		assertEquals("10.0个Q币 已充值 2012-03-07 09:15", row("p1"));

		// Clicking L1's time cell submits it; the wait also needs the PointListLoader list to be
		// empty and the DB flag set, after which the server holds L1 as the second order at index
		// 0.
		find("L1").findViewById(R.id.time).performClick();
		AppHost.run(100);
		AppHost.runNextService();
		AppHost.until(() -> ShadowToast.getLatestToast() != null
				&& new PointListLoader(context).loadPointList().isEmpty() && ServerConfig.loadDbFlag(context), 10000);
		assertEquals("L1", server.orders("860000000000021", 0).get(1)[0]);
		assertEquals("订单提交成功", ((TextView) ShadowToast.getLatestToast().getView()).getText());
	}

	@Test
	public void anOrderOfAKindNoPrizeHasShowsItsMoney() throws Exception {
		device("860000000000023");
		// Type card has no reward wording, so the price column shows the bare money string 10.
		server.addOrder("860000000000023", 0, "x1", "card", "123456", "10", "2012-03-05 12:30:45", "1.0");
		start();
		assertEquals("10 待充值 2012-03-05 12:30", row("x1"));
	}

	@Test
	public void noOrdersShowsTheHint() throws Exception {
		device("860000000000022");
		start();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.orders_empty_text).getVisibility());
	}

	private void device(String id) {
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(id);
	}

	private void start() throws Exception {
		activity = Robolectric.buildActivity(OrdersActivity.class).setup().get();
		// The actions are awaited in this order, each after running one pending service; the list
		// is read only after both have been broadcast.
		for (String action : new String[] { "com.fentalix.serverExchange.getDataPro",
				"com.fentalix.serverExchange.getDataUn" }) {
			AppHost.runNextService();
			AppHost.until(() -> shadowOf(activity.getApplication()).getBroadcastIntents().stream()
					.map(Intent::getAction).anyMatch(action::equals), 10000);
		}
		AppHost.run(200);
	}

	/**
	 * Searches the child rows by their order_id text and fails the test if none matches; only rows
	 * already laid out are seen.
	 */
	private View find(String id) {
		ListView list = (ListView) activity.findViewById(R.id.active_tasks_list);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (text(list.getChildAt(i), R.id.order_id).equals(id)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + id);
	}

	/**
	 * Joins price, detail and time with single spaces, the form the row assertions compare
	 * against.
	 */
	private String row(String id) {
		View row = find(id);
		return text(row, R.id.price) + " " + text(row, R.id.detail) + " " + text(row, R.id.time);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
