package com.umeng.a;

import org.json.JSONObject;

public class UpdateResponse extends com.umeng.common.net.g {
	
	public boolean a = false;	//是否有更新
	public String b = null;		//更新日志
	public String c = null;
	public String d;
	
	//解析更新协议的返回值
	public UpdateResponse(JSONObject jsonObject) {
		super(jsonObject);

		try {
			// Any update value other than "no", in any case, counts as an update.
			if (jsonObject.has("update") && (!jsonObject.getString("update").toLowerCase().equals("no"))) {
				b = jsonObject.getString("update_log");
				c = jsonObject.getString("version");
				d = jsonObject.getString("path");
				// The flag is set last, so a missing field leaves it false.
				a = true;
			}
		} catch(Exception e) {
		}
	}
}
