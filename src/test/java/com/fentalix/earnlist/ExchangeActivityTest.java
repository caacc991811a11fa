/*
 * Drives the exchange screen under Robolectric against the StubServer. It covers picking a reward
 * type in the gallery, the checks on points and on the typed account, the confirm dialog, and the
 * order upload with its success or failure toast. Each test starts from AppHost.freshProcess with
 * the order list cleared and a fixed device ID, so the server's orders are looked up by DEVICE.
 * The helpers start, choose, pressExchange and confirm each run AppHost for a while after acting,
 * so that later reads see the screen's response.
 */
package com.fentalix.earnlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.earnlist.account.AccountManager;
import com.fentalix.serverExchange.config.ServerConfig;
import com.waps.y;
import com.waps.z;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ExchangeActivityTest {
	/**
	 * Set as the device ID on the TelephonyManager shadow in setUp; server.orders(DEVICE, 0) reads
	 * the uploads filed under it.
	 */
	static final String DEVICE = "860000000000017";
	private final Context context = AppHost.context();
	private StubServer server;
	private ActivityController<ExchangeActivity> controller;
	private ExchangeActivity activity;

	@Before
	public void setUp() throws Exception {
		AppHost.freshProcess();
		// ServerConfig.getOrderList is reached statically, so its contents would carry over from
		// an earlier test without this clear.
		ServerConfig.getOrderList().clear();
		server = AppHost.server();
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE);
	}

	@Test
	public void exchangeSpendsPointsAndUploadsTheOrder() throws Exception {
		// Saved values under these two keys fill the input when gallery positions 2 and 1 are
		// chosen; no phone number is saved, so position 0 shows an empty field.
		context.getSharedPreferences("user_settings", 0).edit().putString("account_taobao_number", "ab1@mail.cn")
				.putString("account_qq_number", "123456").commit();
		start();
		EditText account = (EditText) activity.findViewById(R.id.account_input);
		TextView label = (TextView) activity.findViewById(R.id.remaining_points);
		choose(2);
		assertEquals("123456 QQ号码：", account.getText() + " " + label.getText());
		choose(1);
		assertEquals("ab1@mail.cn 支付宝账号：", account.getText() + " " + label.getText());
		choose(0);
		assertEquals(" 手机号码：", account.getText() + " " + label.getText());

		// With no points the first press reports too few coins; after awarding 1500 the check
		// moves on to the empty phone number, which is refused with a message, and no service is
		// started.
		assertEquals("铜钱不够", pressExchange());
		award(1500);
		assertEquals("账号有误", pressExchange());
		assertEquals("请输入正确的手机号码", dialogText(R.id.DialogMessage));
		assertNull(shadowOf(activity.getApplication()).peekNextStartedService());

		account.setText("13812345678");
		// A valid number brings up the confirm dialog for a 10 yuan phone top-up; confirming costs
		// 1000 points, leaving 1500 - 1000 = 500, and uploads one order of type tel.
		assertEquals("确认兑换10元话费", pressExchange());
		confirm();
		assertEquals(500, AccountManager.getInstance(context).getPoints());
		assertEquals("订单提交成功，请等待处理", toast());
		List<String[]> orders = server.orders(DEVICE, 0);
		assertEquals(1, orders.size());
		assertEquals("tel 13812345678", orders.get(0)[1] + " " + orders.get(0)[2]);

		// After destroying and rebuilding the screen, position 0 is prefilled with the number used
		// in the order.
		controller.destroy();
		start();
		choose(0);
		assertEquals("13812345678", ((EditText) activity.findViewById(R.id.account_input)).getText().toString());
	}

	@Test
	public void typedAccountComesBackAfterTheProcessWasKilled() throws Exception {
		start();
		choose(0);
		((EditText) activity.findViewById(R.id.account_input)).setText("13812345678");
		// Saves the instance state, resets the process state and rebuilds the activity from the
		// bundle, so the check exercises restoring from the saved state.
		Bundle saved = new Bundle();
		controller.pause().saveInstanceState(saved).stop();
		AppHost.freshProcess();
		controller = Robolectric.buildActivity(ExchangeActivity.class).setup(saved);
		activity = controller.get();
		AppHost.run(300);
		assertEquals("13812345678", ((EditText) activity.findViewById(R.id.account_input)).getText().toString());
	}

	@Test
	public void refusedUploadShowsFailure() throws Exception {
		// With a phone number already saved and 1000 points, the first press goes straight to the
		// confirm dialog.
		context.getSharedPreferences("user_settings", 0).edit().putString("account_tel_number", "13812345678").commit();
		// Cleared in finally so the flag is off again even if a step throws.
		server.refuseOrders = true;
		try {
			start();
			award(1000);
			pressExchange();
			confirm();
		} finally {
			server.refuseOrders = false;
		}
		assertEquals("订单提交失败，稍后会自动重试", toast());
	}

	private void start() {
		controller = Robolectric.buildActivity(ExchangeActivity.class).setup();
		activity = controller.get();
		AppHost.run(300);
	}

	private void choose(int position) {
		((Gallery) activity.findViewById(R.id.gallery)).setSelection(position);
		AppHost.run(300);
	}

	/**
	 * Hands the points to the library call with callbacks that do nothing, then calls
	 * AccountManager.startOffers; the exchange checks above depend on the balance this leaves.
	 */
	private void award(int points) {
		y.a(context).a(points, new z() {
			public void a() {
			}

			public void a(int total) {
			}
		});
		AccountManager.getInstance(context).startOffers();
	}

	/**
	 * Clicks the exchange button and returns the title of the newest dialog, which is how each
	 * outcome (too few points, bad account, confirm) is told apart.
	 */
	private String pressExchange() {
		activity.findViewById(R.id.exchange_button).performClick();
		AppHost.run(100);
		return dialogText(R.id.DialogTitle);
	}

	private String dialogText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	/**
	 * Presses the positive button of the newest dialog, runs the next started service and waits up
	 * to 10000 for both a toast and ServerConfig.loadDbFlag, so the assertions after it see the
	 * finished upload.
	 */
	private void confirm() throws Exception {
		ShadowDialog.getLatestDialog().findViewById(R.id.DialogPositiveBtn).performClick();
		AppHost.run(100);
		AppHost.runNextService();
		AppHost.until(() -> ShadowToast.getLatestToast() != null && ServerConfig.loadDbFlag(context), 10000);
	}

	private static String toast() {
		Toast t = ShadowToast.getLatestToast();
		return ((TextView) t.getView()).getText().toString();
	}
}
