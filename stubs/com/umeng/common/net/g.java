// Stand-in for the SDK's response base: built from the reply's JSON.
package com.umeng.common.net;

import org.json.JSONObject;

public class g {
	public g(JSONObject json) {
	}
}
