package com.umeng.a;

import org.json.JSONObject;

public final class a extends com.umeng.common.net.h {
	private c b;
	private JSONObject a;

	public a(c owner, JSONObject params) {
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
