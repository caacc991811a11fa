// Stand-in for the SDK's request base: the JSON to post and the URL to post it to.
package com.umeng.common.net;

import org.json.JSONObject;

public abstract class h {
	/** The URL. */
	protected String f;

	public h(String url) {
		this.f = url;
	}

	public void a(String url) {
		this.f = url;
	}

	public abstract JSONObject a();

	public abstract String b();
}
