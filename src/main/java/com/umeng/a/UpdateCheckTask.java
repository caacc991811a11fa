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
	
	private UpdateAgent b;
	private Context a_4;
	
	public UpdateCheckTask(UpdateAgent owner, Context context) {
		this.b = owner;
		this.a_4 = context;
	}
	
	private static JSONObject a(Context context)
	{
		JSONObject header = null;
		
		try {
			header = new JSONObject();
			header.put("type", "update");
			header.put("appkey", b_2.k(context));
			header.put("version_code", b_2.a(context));
			header.put("package", b_2.o(context));
			header.put("sdk_version", "1.2.0.20120709");
			header.put("idmd5", com.umeng.common.a.a.b(b_2.c(context)));
			header.put("channel", b_2.n(context));
			
		} catch (Exception e) {
			a_2.b(UpdateAgent.c_3, "exception in updateInternal", e);
			// On failure the header is null and is still passed to the request.
			header = null;
		}
		
		return header;	
	}

	@Override
	public void run() {
		
		try {
			// Looper.prepare throws if this thread already has a Looper, so run() needs a fresh
			// thread each time.
			Looper.prepare();
			JSONObject header = a(a_4);
			UpdateRequest req = new UpdateRequest(UpdateAgent.g(), header);
			
			UpdateResponse updateResponse = null;
			
			// Each entry of UpdateAgent.e is tried in order, stopping at the first non-null response.
			for (int i = 0; i < UpdateAgent.e.length; i++) {
				req.a(UpdateAgent.e[i]);
				updateResponse = (UpdateResponse) a(req, UpdateResponse.class);
				if (updateResponse != null) break;
			}

			if (updateResponse == null) {
				UpdateAgent.b(UpdateStatus.d, null);
				return;
			}

			a_2.a(UpdateAgent.c_3, "response : " + updateResponse.a);
			if (updateResponse.a) {
				UpdateAgent.b(UpdateStatus.a, updateResponse);

				if (UpdateAgent.b) {
					UpdateAgent.a(a_4, updateResponse);
				}
			} else {
				UpdateAgent.b(UpdateStatus.b, null);
			}

			// Looper.loop blocks this thread until the looper quits; the early return above skips
			// it.
			Looper.loop();

		} catch (Exception e) {
			UpdateAgent.b(UpdateStatus.b, null);
			a_2.a(UpdateAgent.c_3, "reques update error", e);
		}
	}
}
