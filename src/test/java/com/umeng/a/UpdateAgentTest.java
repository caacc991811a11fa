/*
 * Tests the parsing in UpdateResponse and checks that checkUpdate finds the update when either of
 * two URLs is down. The listener records the last status and response. The static URL list is
 * restored in finally.
 */
package com.umeng.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fentalix.earnlist.AppHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateAgentTest {

	@Test
	public void readsAnswer() throws Exception {
		UpdateResponse yes = new UpdateResponse(new JSONObject("{\"update\":\"Yes\",\"version\":\"1.1\",\"update_log\":\"fixes\",\"path\":\"p\"}"));
		assertTrue(yes.hasUpdate);
		assertEquals("fixes", yes.updateLog);
		assertEquals("1.1", yes.version);
		assertEquals("p", yes.path);
		assertFalse(new UpdateResponse(new JSONObject("{\"update\":\"No\"}")).hasUpdate);
		// "Yes" without update_log still gives hasUpdate false.
		assertFalse(new UpdateResponse(new JSONObject("{\"update\":\"Yes\",\"version\":\"1.1\",\"path\":\"p\"}")).hasUpdate);
	}

	@Test
	public void triesEachUrlUntilOneAnswers() throws Exception {
		StubServer server = AppHost.server();
		server.setUpdate(2, "1.1", "fixes", "p");
		server.down.add("server.example");
		AppHost.wifi();
		// The static list is saved so that finally can put it back for other tests.
		String[] urls = UpdateAgent.updateUrls;
		String down = "http://server.example/check_update";
		final UpdateResponse[] got = new UpdateResponse[1];
		final int[] code = new int[1];
		UpdateAgent.setListener((type, info) -> {
			code[0] = type;
			got[0] = info;
		});
		UpdateAgent.disableAutoPopup();
		try {
			// The down URL is tried both first and second; either way the result must be UPDATE
			// with version 1.1.
			for (String[] e : new String[][] { { down, urls[0] }, { urls[0], down } }) {
				UpdateAgent.updateUrls = e;
				got[0] = null;
				UpdateAgent.checkUpdate(AppHost.context());
				AppHost.until(() -> got[0] != null || code[0] == UpdateStatus.NO_RESPONSE, 5000);
				assertEquals(UpdateStatus.UPDATE, code[0]);
				assertEquals("1.1", got[0].version);
			}
		} finally {
			UpdateAgent.updateUrls = urls;
			server.down.remove("server.example");
		}
	}
}
