/*
 * Robolectric tests of order submission and of fetching orders from the server, run against the
 * shared stub server or against a local HttpServer. setUp starts a fresh process, empties the
 * static order list in ServerConfig and fixes the device id that the telephony shadow reports.
 * submit() drives one order from creation to its submitOver broadcast. over() collects those
 * broadcasts, and stores() renders the three order stores as text so whole contents can be
 * compared. Tests that point ServerConfig.baseUrl at their own server stop it and call
 * server.useAsProxy() in finally.
 */
package com.fentalix.serverExchange.point.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.fentalix.earnlist.AppHost;
import com.fentalix.serverExchange.config.ServerConfig;
import com.fentalix.serverExchange.point.order.Order;
import com.fentalix.serverExchange.point.storage.OngoingOrderStore;
import com.fentalix.serverExchange.point.storage.OrderStore;
import com.fentalix.serverExchange.point.storage.ProcessedOrderStore;
import com.fentalix.serverExchange.point.storage.UnfinishedOrderStore;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderSyncTest {
	/**
	 * A field initializer, so it runs when JUnit builds the test instance, before setUp.
	 */
	private final Context context = AppHost.context();
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		AppHost.freshProcess();
		// The list is reached through a static call and outlives single tests, so the size checks
		// below need it empty at the start.
		ServerConfig.getOrderList().clear();
		server = AppHost.server();
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000041");
	}

	@Test
	public void serverReplyDecidesTheSubmission() throws Exception {
		assertEquals("true 提交成功", submit());
		// The local orders are removed after submit returns, so the test polls for up to 10 s
		// instead of checking once.
		AppHost.until(() -> new LocalOrderLoader(context).load().isEmpty(), 10000);
		assertEquals(0, ServerConfig.getOrderList().size());

		// The flag is reset in finally so that a failing assertion does not leave the shared
		// server refusing orders for later tests.
		server.refuseOrders = true;
		try {
			assertEquals("false 订单被拒绝", submit());
		} finally {
			server.refuseOrders = false;
		}
		// A refused order stays in ServerConfig's order list, while the accepted one above left it
		// empty.
		String refused = ServerConfig.loadCurrentOrder(context).getId();
		assertEquals(Arrays.asList(refused), ServerConfig.getOrderList());

		// The stub server treats this host as unreachable, so the submission fails to connect.
		server.down.add("server.example");
		try {
			assertEquals("false 服务器连接失败", submit());
		} finally {
			server.down.remove("server.example");
		}
		assertEquals(Arrays.asList(refused), ServerConfig.getOrderList());
		// Two orders remain local: the refused one and the one that could not be sent. The
		// accepted first order is gone.
		assertEquals(2, new LocalOrderLoader(context).load().size());
	}

	@Test
	public void replyWithItsFieldsInsideARootElementDecidesTheSubmission() throws Exception {
		// A one-element array lets the handler lambda read a reply that the test swaps out later.
		String[] reply = { "<result><orderBool>true</orderBool></result>" };
		// Port 0 lets the system pick a free port, which is read back for baseUrl.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", ex -> {
			byte[] b = reply[0].getBytes("UTF-8");
			ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		http.start();
		ServerConfig.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
		try {
			assertEquals("true 提交成功", submit());
			AppHost.until(() -> new LocalOrderLoader(context).load().isEmpty(), 10000);
			// Same root element, but now with whitespace and an error element in place of
			// orderBool; the error text becomes the info.
			reply[0] = "<result>\n\t<error>订单被拒绝</error>\n</result>";
			assertEquals("false 订单被拒绝", submit());
		} finally {
			http.stop(0);
			server.useAsProxy();
		}
	}

	@Test
	public void oneStoreServesSeveralCalls() {
		OrderStore store = new OrderStore(context);
		Order order = new Order();
		order.setId("o1");
		store.save(order);
		assertEquals(1, store.loadAll().size());
		// findById returns a list, so its first element is taken.
		assertEquals("o1", ((Order) store.findById("o1").get(0)).getId());
		store.deleteById("o1");
		assertTrue(store.loadAll().isEmpty());
	}

	@Test
	public void fetchGroupsOrdersAndSkipsShortRows() throws Exception {
		// Each row(n, p) has attributes a0 to a(n-1) with values p0 to p(n-1). Each group's x row
		// is one attribute shorter than the row before it, and no x row appears in the stores. The
		// three groups fill the unfinished, ongoing and processed stores in that order.
		String[] reply = { "<root><orders>" + row(9, "u") + row(8, "x") + "</orders><orders>" + row(10, "g") + row(9, "x")
				+ "</orders><orders>" + row(11, "p") + row(10, "x") + "</orders></root>" };
		int[] code = { 200 };
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", ex -> {
			byte[] b = reply[0].getBytes("UTF-8");
			ex.sendResponseHeaders(code[0], b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		http.start();
		ServerConfig.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
		try {
			RemoteOrderFetcher fetcher = new RemoteOrderFetcher(context);
			// An empty string means the fetch succeeded.
			assertEquals("", fetcher.fetchOrders("d"));
			assertEquals("[u2 u3 u4 u5 u6 u7 u8 待充值]", stores().get(0));
			assertEquals("[g2 g3 g4 g5 g6 g7 g9 待充值]", stores().get(1));
			assertEquals("[p2 p3 p4 p5 p6 p7 p10 已充值]", stores().get(2));

			code[0] = 500;
			// A 500 status yields text that starts with "Error Response", and the stored orders
			// stay as they were.
			assertTrue(fetcher.fetchOrders("d").startsWith("Error Response"));
			assertEquals("[g2 g3 g4 g5 g6 g7 g9 待充值]", stores().get(1));

			code[0] = 200;
			reply[0] = "<root><orders>" + row(9, "v") + "</orders></root>";
			assertEquals("", fetcher.fetchOrders("d"));
			// A reply with one group refills the first store and leaves the other two empty.
			assertEquals(Arrays.asList("[v2 v3 v4 v5 v6 v7 v8 待充值]", "[]", "[]"), stores());
		} finally {
			http.stop(0);
			server.useAsProxy();
		}
	}

	/** Creates an order as the exchange does, runs NewSdService and returns the submitOver state and info. */
	private String submit() throws Exception {
		// Counts the submitOver broadcasts already sent, so the broadcast for this order is the
		// one at index before.
		int before = over().size();
		new OrderCreator(context).createOrder("qq", "123456");
		AppHost.runNextService();
		// Waits for both a new broadcast and the db flag, up to 10 s.
		AppHost.until(() -> over().size() > before && ServerConfig.loadDbFlag(context), 10000);
		Intent i = over().get(before);
		return i.getStringExtra("state") + " " + i.getStringExtra("info");
	}

	private static List<Intent> over() {
		List<Intent> list = new ArrayList<Intent>();
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("com.fentalix.serverExchange.submitOver".equals(i.getAction())) {
				list.add(i);
			}
		}
		return list;
	}

	/**
	 * For example, row(2, "u") gives <order a0="u0" a1="u1"/>.
	 */
	private static String row(int fields, String prefix) {
		StringBuilder sb = new StringBuilder("<order");
		for (int i = 0; i < fields; i++) {
			sb.append(" a").append(i).append("=\"").append(prefix).append(i).append('"');
		}
		return sb.append("/>").toString();
	}

	/**
	 * One string per store, in the order unfinished, ongoing, processed. Each order is written as
	 * id, imei, type, num, money, day, version and state.
	 */
	private List<String> stores() {
		List<String> out = new ArrayList<String>();
		for (ArrayList<?> orders : Arrays.asList(new UnfinishedOrderStore(context).loadAll(),
				new OngoingOrderStore(context).loadAll(), new ProcessedOrderStore(context).loadAll())) {
			List<String> rows = new ArrayList<String>();
			for (Object o : orders) {
				Order order = (Order) o;
				rows.add(order.getId() + " " + order.getImei() + " " + order.getType() + " " + order.getNum() + " "
						+ order.getMoney() + " " + order.getDay() + " " + order.getVersion() + " " + order.getState());
			}
			out.add(rows.toString());
		}
		return out;
	}
}
