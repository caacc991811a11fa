/*
 * Parses an update reply: hasUpdate turns true only when an "update" key exists, is not "no" in
 * any letter case, and update_log, version and path all read without error.
 */
package com.umeng.a;

import org.json.JSONObject;

public class UpdateResponse extends com.umeng.common.net.g {
	
	public boolean hasUpdate = false;	//是否有更新
	public String updateLog = null;		//更新日志
	public String version = null;
	public String path;
	
	//解析更新协议的返回值
	public UpdateResponse(JSONObject jsonObject) {
		super(jsonObject);

		try {
			if (jsonObject.has("update") && (!jsonObject.getString("update").toLowerCase().equals("no"))) {
				updateLog = jsonObject.getString("update_log");
				version = jsonObject.getString("version");
				path = jsonObject.getString("path");
				hasUpdate = true;
			}
		} catch(Exception e) {
		}
	}
}
