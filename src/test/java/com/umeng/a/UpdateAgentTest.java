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
		assertTrue(yes.a);
		assertEquals("fixes", yes.b);
		assertEquals("1.1", yes.c);
		assertEquals("p", yes.d);
		assertFalse(new UpdateResponse(new JSONObject("{\"update\":\"No\"}")).a);
		assertFalse(new UpdateResponse(new JSONObject("{\"update\":\"Yes\",\"version\":\"1.1\",\"path\":\"p\"}")).a);
	}

	@Test
	public void triesEachUrlUntilOneAnswers() throws Exception {
		StubServer server = AppHost.server();
		server.setUpdate(2, "1.1", "fixes", "p");
		server.down.add("server.example");
		AppHost.wifi();
		String[] urls = UpdateAgent.e;
		String down = "http://server.example/check_update";
		final UpdateResponse[] got = new UpdateResponse[1];
		final int[] code = new int[1];
		UpdateAgent.a((type, info) -> {
			code[0] = type;
			got[0] = info;
		});
		UpdateAgent.b();
		try {
			for (String[] e : new String[][] { { down, urls[0] }, { urls[0], down } }) {
				UpdateAgent.e = e;
				got[0] = null;
				UpdateAgent.a(AppHost.context());
				AppHost.until(() -> got[0] != null || code[0] == UpdateStatus.d, 5000);
				assertEquals(UpdateStatus.a, code[0]);
				assertEquals("1.1", got[0].c);
			}
		} finally {
			UpdateAgent.e = urls;
			server.down.remove("server.example");
		}
	}
}
