// Stand-in for the SDK's JSON client over HttpURLConnection.
package com.umeng.common.net;

import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class j {
	/**
	 * Posts request.a() as JSON to request.b() and builds an answerClass from the reply's JSON;
	 * null on failure or an empty reply.
	 */
	public g a(h request, Class<? extends g> answerClass) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(request.b()).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(String.valueOf(request.a()).getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) != -1;) {
				body.write(buf, 0, n);
			}
			in.close();
			String text = body.toString("UTF-8").trim();
			if (text.length() == 0) {
				return null;
			}
			return answerClass.getConstructor(JSONObject.class).newInstance(new JSONObject(text));
		} catch (Exception e) {
			Log.w("net", "request to " + request.b() + " failed", e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
