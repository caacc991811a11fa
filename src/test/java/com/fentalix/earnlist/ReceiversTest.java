/*
 * Checks the manifest's receivers by resolving intents through the package manager and requiring
 * each to resolve to exactly one receiver. Broad must log onReceive under BROADCAST_TAG only for
 * its own action, even when an explicit intent with another action targets it.
 */
package com.fentalix.earnlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.fentalix.earnlist.task.appadtask.AppAdTaskReceiver;
import com.fentalix.serverExchange.ReceiverTest;
import com.tree.Broad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

	/**
	 * The intent's text is the assertion message, so a failure names the intent that resolved to
	 * zero or several receivers.
	 */
	private static String receiverOf(Intent intent) {
		List<ResolveInfo> found = AppHost.context().getPackageManager().queryBroadcastReceivers(intent, 0);
		assertEquals(intent.toString(), 1, found.size());
		return found.get(0).activityInfo.name;
	}

	private static long onReceiveLogs() {
		return ShadowLog.getLogsForTag("BROADCAST_TAG").stream().filter(l -> l.msg.equals("onReceive")).count();
	}

	@Test
	public void broadLogsOnlyItsAction() {
		Context context = AppHost.context();
		Intent test = new Intent("com.example.broadcast.test").setPackage(context.getPackageName());
		assertEquals(Broad.class.getName(), receiverOf(test));
		context.sendBroadcast(test);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, onReceiveLogs());
		// Sent explicitly to Broad, so it is delivered despite the different action; the count
		// staying at 1 shows Broad ignores it.
		context.sendBroadcast(new Intent("com.example.broadcast.other").setClass(context, Broad.class));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, onReceiveLogs());
	}

	@Test
	public void packageAndOrderReceiversAreRegistered() {
		// A package-added intent with a package: URI must reach AppAdTaskReceiver, and each
		// serverExchange action below must reach ReceiverTest.
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.ledger"));
		assertEquals(AppAdTaskReceiver.class.getName(), receiverOf(added));
		for (String action : new String[] { "sdNew", "submitStart", "submitOver", "sdDel", "getDataUn", "getDataPro" }) {
			assertEquals(ReceiverTest.class.getName(), receiverOf(new Intent("com.fentalix.serverExchange." + action)));
		}
	}
}
