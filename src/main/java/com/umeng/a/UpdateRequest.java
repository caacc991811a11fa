/*
 * Request whose body is the header JSON given at construction and whose URL is null until
 * a(String) sets it.
 */
package com.umeng.a;

import org.json.JSONObject;

public final class UpdateRequest extends com.umeng.common.net.h {
	private UpdateAgent agent;
	private JSONObject params;

	public UpdateRequest(UpdateAgent owner, JSONObject params) {
		super(null);
		this.agent = owner;
		this.params = params;
	}

	@Override
	public final JSONObject a() {
		return this.params;
	}

	@Override
	public final String b() {
		return f;
	}
}
