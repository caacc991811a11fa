package com.umeng.a;

import org.json.JSONObject;

public final class UpdateRequest extends com.umeng.common.net.h {
	private UpdateAgent b;
	private JSONObject a;

	public UpdateRequest(UpdateAgent owner, JSONObject params) {
		// Nothing is passed to the parent; params is handed back unchanged by a().
		super(null);
		this.b = owner;
		this.a = params;
	}

	@Override
	public final JSONObject a() {
		return this.a;
	}

	@Override
	public final String b() {
		return f;
	}
}
