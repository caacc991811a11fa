// Stand-in for the offers SDK's agent: points ledger kept on the device, offers list, no-op calls.
package com.waps;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class y {
	private static y instance;
	private Context context;
	private final List<af> offers = new ArrayList<af>();

	private y(Context context) {
		this.context = context;
	}

	public static synchronized y a(Context context) {
		if (instance == null) {
			instance = new y(context.getApplicationContext());
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	/** Queries the balance: z.a(total), or z.a() when the agent was never created. */
	public static void a(z callback) {
		y agent = instance;
		if (agent == null) {
			callback.a();
		} else {
			callback.a(agent.points());
		}
	}

	/** Awards points, then z.a(total). */
	public void a(int amount, z callback) {
		int total;
		synchronized (this) {
			total = points() + amount;
			save(total);
		}
		callback.a(total);
	}

	/** Spends points, then z.a(total); too few points: z.a() and nothing spent. */
	public void b(int amount, z callback) {
		int total;
		synchronized (this) {
			total = points() - amount;
			if (total >= 0) {
				save(total);
			}
		}
		if (total < 0) {
			callback.a();
		} else {
			callback.a(total);
		}
	}

	/** The offers list, empty until filled. */
	public List<af> c() {
		return offers;
	}

	public void a(boolean flag) {
	}

	public void a(String offerId) {
	}

	public void b() {
	}

	public void b(String activityClass) {
	}

	@Override
	public void finalize() {
	}

	private SharedPreferences prefs() {
		return context.getSharedPreferences("waps_points", Context.MODE_PRIVATE);
	}

	private int points() {
		return prefs().getInt("points", 0);
	}

	private void save(int total) {
		prefs().edit().putInt("points", total).commit();
	}
}
