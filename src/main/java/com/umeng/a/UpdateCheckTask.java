/*
 * Checks for an app update on a worker thread. run builds a JSON header describing the app, posts
 * it through an UpdateRequest to each UpdateAgent URL in turn, and reports UPDATE, NO_UPDATE or
 * NO_RESPONSE to UpdateAgent. When there is an update and autoPopup is set, it also asks
 * UpdateAgent to show the dialog.
 */
package com.umeng.a;

import android.content.Context;
import android.os.Looper;

import com.umeng.common.a_2;
import com.umeng.common.b_2;
import com.umeng.common.net.j;

import org.json.JSONObject;

/**
 * 检测更新任务
 *
 */
public final class UpdateCheckTask extends j implements Runnable {
	
	private UpdateAgent agent;
	private Context context;
	
	public UpdateCheckTask(UpdateAgent owner, Context context) {
		this.agent = owner;
		this.context = context;
	}
	
	/**
	 * Returns null if any lookup throws, so the request then carries no params.
	 */
	private static JSONObject buildHeader(Context context)
	{
		JSONObject header = null;
		
		try {
			header = new JSONObject();
			header.put("type", "update");
			header.put("appkey", b_2.k(context));
			header.put("version_code", b_2.a(context));
			header.put("package", b_2.o(context));
			header.put("sdk_version", "1.2.0.20120709");
			// idmd5 is the lowercase hex MD5 of the b_2.c value.
			header.put("idmd5", com.umeng.common.a.a.b(b_2.c(context)));
			header.put("channel", b_2.n(context));
			
		} catch (Exception e) {
			a_2.b(UpdateAgent.TAG, "exception in updateInternal", e);
			header = null;
		}
		
		return header;	
	}

	@Override
	public void run() {
		
		try {
			// Prepares a message loop that Looper.loop below runs; the NO_RESPONSE return skips
			// running it.
			Looper.prepare();
			JSONObject header = buildHeader(context);
			UpdateRequest req = new UpdateRequest(UpdateAgent.getInstance(), header);
			
			UpdateResponse updateResponse = null;
			
			// Each entry of UpdateAgent.updateUrls is tried in order, stopping at the first non-null response.
			for (int i = 0; i < UpdateAgent.updateUrls.length; i++) {
				req.a(UpdateAgent.updateUrls[i]);
				updateResponse = (UpdateResponse) a(req, UpdateResponse.class);
				if (updateResponse != null) break;
			}

			if (updateResponse == null) {
				UpdateAgent.notifyListener(UpdateStatus.NO_RESPONSE, null);
				return;
			}

			a_2.a(UpdateAgent.TAG, "response : " + updateResponse.hasUpdate);
			if (updateResponse.hasUpdate) {
				UpdateAgent.notifyListener(UpdateStatus.UPDATE, updateResponse);

				if (UpdateAgent.autoPopup) {
					UpdateAgent.showUpdateDialog(context, updateResponse);
				}
			} else {
				UpdateAgent.notifyListener(UpdateStatus.NO_UPDATE, null);
			}

			Looper.loop();

		} catch (Exception e) {
			UpdateAgent.notifyListener(UpdateStatus.NO_UPDATE, null);
			a_2.a(UpdateAgent.TAG, "reques update error", e);
		}
	}
}
