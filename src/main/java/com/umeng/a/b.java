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
public final class b extends j implements Runnable {
	
	private c b;
	private Context a_4;
	
	public b(c owner, Context context) {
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
			a_2.b(c.c_3, "exception in updateInternal", e);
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
			a req = new a(c.g(), header);
			
			d updateResponse = null;
			
			// Each entry of c.e is tried in order, stopping at the first non-null response.
			for (int i = 0; i < c.e.length; i++) {
				req.a(c.e[i]);
				updateResponse = (d) a(req, d.class);
				if (updateResponse != null) break;
			}

			if (updateResponse == null) {
				c.b(f.d, null);
				return;
			}

			a_2.a(c.c_3, "response : " + updateResponse.a);
			if (updateResponse.a) {
				c.b(f.a, updateResponse);

				if (c.b) {
					c.a(a_4, updateResponse);
				}
			} else {
				c.b(f.b, null);
			}

			// Looper.loop blocks this thread until the looper quits; the early return above skips
			// it.
			Looper.loop();

		} catch (Exception e) {
			c.b(f.b, null);
			a_2.a(c.c_3, "reques update error", e);
		}
	}
}
