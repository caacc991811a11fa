package com.fentalix.earnlist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.data.Cache;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Plays the host's part for the start and the tests: the stub server on 127.0.0.1 (reached through
 * the proxy settings), the network, the clock of the main looper, and fresh app singletons.
 */
public final class AppHost {

	private static StubServer server;

	/** The stub server, serving src/test/resources/stubroot, as a test starts; the app is pointed at it. */
	public static StubServer server() throws Exception {
		if (server == null) {
			server = new StubServer(new File("src/test/resources/stubroot"));
			server.start();
		}
		server.useAsProxy();
		server.setUpdate(0, null, null, null);
		server.setDate(null);
		server.down.clear();
		server.refuseOrders = false;
		return server;
	}

	/** A connected wifi network. */
	public static void wifi() {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Lets ms of main-looper time pass, giving the app's worker threads real time alongside. */
	public static void run(long ms) {
		for (long t = 0; t < ms; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
			pause(5);
		}
	}

	/**
	 * Runs the looper until the condition holds; fails after timeoutMs of looper time once worker
	 * threads have also had 20 s of real time (a slow machine).
	 */
	public static void until(BooleanSupplier condition, long timeoutMs) {
		long start = System.currentTimeMillis();
		for (long t = 0; !condition.getAsBoolean(); t += 50) {
			if (t > timeoutMs && System.currentTimeMillis() - start > 20000) {
				throw new AssertionError("condition not met in " + timeoutMs + " ms");
			}
			shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
			pause(10);
		}
	}

	/** The next activity the app started from activity, waiting for it. */
	public static Intent nextStarted(Activity activity, long timeoutMs) {
		final Intent[] next = new Intent[1];
		until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, timeoutMs);
		return next[0];
	}

	/** The first values of the engine's Cache and the update agent's settings. */
	private static final Map<Field, Object> STATICS = new HashMap<Field, Object>();

	static {
		for (Class<?> c : new Class<?>[] { Cache.class, com.umeng.a.UpdateAgent.class }) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
					f.setAccessible(true);
					try {
						STATICS.put(f, f.get(null));
					} catch (IllegalAccessException e) {
						throw new AssertionError(e);
					}
				}
			}
		}
	}

	/** Drops the app's process-wide singletons and settings, as a new process would. */
	public static void freshProcess() throws Exception {
		for (Map.Entry<Field, Object> e : STATICS.entrySet()) {
			e.getKey().set(null, e.getValue());
		}
		String[][] singletons = { { "com.fentalix.earnlist.task.TaskManager", "instance" },
				{ "com.fentalix.earnlist.account.AccountManager", "sInstance" },
				{ "com.fentalix.earnlist.shake.ShakeCounter", "instance" },
				{ "com.fentalix.earnlist.task.appadtask.AdManager", "instance" },
				{ "com.fentalix.earnlist.task.remotead.AdListLoader", "instance" },
				{ "com.fentalix.earnlist.task.offerwall.TaskManager", "instance" }, { "com.waps.y", "instance" },
				{ "com.wiyun.engine.nodes.Director", "sInstance" } };
		for (String[] s : singletons) {
			Field f = Class.forName(s[0]).getDeclaredField(s[1]);
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	private static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Plays the host's part for the next service the app started: creates it and delivers the start. */
	public static Service runNextService() throws Exception {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Class<? extends Service> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
		return Robolectric.buildService(c, intent).create().startCommand(0, 1).get();
	}
}
