/*
 * Drives the app-download task under Robolectric, against a StubServer that serves files copied
 * from src/test/resources/stubroot. Each test starts the app, picks a type 0 task, presses the
 * row's button and runs DownloadApkService, then follows the status through downloaded (2), failed
 * (3), installed (4) and rewarded (7). Static helpers do by hand what the system would do: run the
 * requested service, install a package with a launcher activity, deliver package broadcasts to
 * manifest receivers, and report an app as running through the recent-task list. The server and
 * its temp root are static, so they are built once and reused by later calls of startWithAppTask.
 */
package com.fentalix.earnlist.task.appadtask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.earnlist.ActiveTasksActivity;
import com.fentalix.earnlist.AppHost;
import com.fentalix.earnlist.R;
import com.fentalix.earnlist.TreeActivity;
import com.fentalix.earnlist.account.AccountManager;
import com.fentalix.earnlist.task.TaskItem;
import com.fentalix.earnlist.task.TaskManager;
import com.fentalix.welcome.WelcomeViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.stream.Stream;

import stubserver.StubServer;

/**
 * Conscrypt off: with it, a seeded SHA1PRNG is not repeatable, so the stored tasks' points
 * (CryptoHelper) do not decrypt after a restart as they do on the devices the app was made for.
 */
@RunWith(RobolectricTestRunner.class)
public class AppAdTaskTest {

	/**
	 * A relative path, so the tests must run from the project directory.
	 */
	private static final Path SRC = Paths.get("src/test/resources/stubroot");
	/**
	 * Null until the first startWithAppTask call, which creates and starts it. Later calls reuse
	 * it along with root.
	 */
	private static StubServer server;
	private static Path root;

	/** As the system does for apps that target Android 7 or later, as this one does. */
	@Before
	public void fileUrisLeavingTheAppThrow() {
		StrictMode.enableDeathOnFileUriExposure();
	}

	@After
	public void resetStrictMode() {
		// Undone after each test so the setting does not carry into tests that never turned it on.
		StrictMode.disableDeathOnFileUriExposure();
	}

	/**
	 * Serves the stub data without the page-ad list (the offers list is empty as the stand-in
	 * starts), so that pickRandomTask can only give type 0; starts the app and picks a task.
	 */
	public static TaskItem startWithAppTask() throws Exception {
		if (server == null) {
			root = Files.createTempDirectory("stubroot0");
			try (Stream<Path> s = Files.walk(SRC)) {
				// Files.walk lists each directory before its contents, so Files.copy makes each
				// directory before any file is copied into it. The cast lets the stream be used in
				// a for-each loop.
				for (Path p : (Iterable<Path>) s::iterator) {
					// Skips the root itself, which the temp directory already is, and every path
					// under ad, so the page-ad list is never served.
					if (!p.equals(SRC) && !p.startsWith(SRC.resolve("ad"))) {
						Files.copy(p, root.resolve(SRC.relativize(p).toString()));
					}
				}
			}
			server = new StubServer(root.toFile());
			server.start();
		}
		// Restored on every call because taskWhoseAdLeftTheListExpiresAndItsButtonDropsIt rewrites
		// this file in root. REPLACE_EXISTING is needed since the file is already there.
		Files.copy(SRC.resolve("adList.mobi"), root.resolve("adList.mobi"), StandardCopyOption.REPLACE_EXISTING);
		// Clears hosts an earlier test marked down, so downloads in this run can succeed.
		server.down.clear();
		startApp();
		// Stays null if all 20 picks draw nothing.
		TaskItem task = null;
		// Each pick draws a type 30 times; like a user shaking again, pick until one draws type 0.
		for (int i = 0; task == null && i < 20; i++) {
			task = TaskManager.getInstance(AppHost.context()).pickRandomTask();
		}
		return task;
	}

	/** A new process: the welcome screen until it moves on, then the tree screen. */
	static void startApp() throws Exception {
		server.useAsProxy();
		AppHost.freshProcess();
		AppHost.wifi();
		// The welcome screen gets up to 60000 to start its next activity before the tree screen is
		// set up.
		AppHost.nextStarted(Robolectric.buildActivity(WelcomeViewActivity.class).setup().get(), 60000);
		Robolectric.buildActivity(TreeActivity.class).setup();
	}

	/** Runs the service the app asked for, as the system would. */
	public static void runStartedService() {
		// Robolectric only records the start request, so the intent is taken from the shadow
		// application and fed to a service built by hand.
		Intent svc = shadowOf((Application) AppHost.context()).getNextStartedService();
		// Creates the service, then delivers the recorded intent with flags 0 and start id 1.
		Robolectric.buildService(DownloadApkService.class, svc).create().startCommand(0, 1);
	}

	static View row(Activity list, int i) {
		// Idling first lets posted list updates take effect. getChildAt returns null past the last
		// row, which the tests use to check for an empty list.
		shadowOf(Looper.getMainLooper()).idle();
		return ((ListView) list.findViewById(R.id.active_tasks_list)).getChildAt(i);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The package installed with a launcher activity, as the package manager would hold it. */
	static ComponentName install(String pkg) {
		Context ctx = AppHost.context();
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(ctx.getPackageManager()).installPackage(info);
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(main, launcher);
		return main;
	}

	/**
	 * Robolectric registers manifest receivers with their actions only, so a broadcast with data
	 * reaches none: deliver it as the system does to the receivers the manifest declares for it.
	 */
	static void systemBroadcast(Intent intent) throws Exception {
		Context ctx = AppHost.context();
		for (ResolveInfo r : ctx.getPackageManager().queryBroadcastReceivers(intent, 0)) {
			((BroadcastReceiver) Class.forName(r.activityInfo.name).newInstance()).onReceive(ctx, intent);
		}
	}

	/**
	 * Replaces the recent-task list with a single entry for app. The tests use this to make the
	 * app count as launched on the next check.
	 */
	static void running(ComponentName app) {
		ActivityManager.RecentTaskInfo t = new ActivityManager.RecentTaskInfo();
		t.baseIntent = new Intent().setComponent(app);
		ActivityManager am = (ActivityManager) AppHost.context().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setRecentTasks(Collections.singletonList(t));
	}

	static Notification notification() {
		NotificationManager nm = (NotificationManager) AppHost.context().getSystemService(Context.NOTIFICATION_SERVICE);
		// Returns the first posted notification, or null when there is none; the tests expect null
		// once the app is installed.
		return shadowOf(nm).getAllNotifications().isEmpty() ? null : shadowOf(nm).getAllNotifications().get(0);
	}

	@Test
	public void downloadInstallLaunchReward() throws Exception {
		Context ctx = AppHost.context();
		TaskItem task = startWithAppTask();
		// With no page-ad list served, the task must be type 0, and its id is the package name
		// used to find its AdItem.
		assertEquals(0, task.getType());
		String pkg = task.getTaskId();
		// The ad supplies the name, points and apk URL that the row texts and the installer Uri
		// are checked against.
		AdItem ad = AdManager.getInstance(ctx).findByPackageName(pkg);
		ActivityController<ActiveTasksActivity> list = Robolectric.buildActivity(ActiveTasksActivity.class).setup();
		View row = row(list.get(), 0);
		assertEquals("下载" + ad.getName(), text(row, R.id.appName));
		assertEquals("状态：未下载", text(row, R.id.detailA));
		assertEquals("奖励：" + ad.getPoints() + "个铜钱", text(row, R.id.pointView));
		assertEquals("下载", text(row, R.id.detailB));

		// The click only asks for DownloadApkService, so runStartedService has to run it before
		// the status can reach 2.
		row.findViewById(R.id.detailB).performClick();
		runStartedService();
		AppHost.until(() -> task.getStatus() == 2, 30000);
		assertEquals("状态：已下载，未安装", text(row(list.get(), 0), R.id.detailA));
		assertEquals("安装", text(row(list.get(), 0), R.id.detailB));
		assertEquals("下载完成,点击安装。", notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent installer = shadowOf(list.get()).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// Takes the last path segment of the apk URL. The content Uri must end with it, and the
		// file behind it must match the served apk's size, which shows the whole file arrived.
		String apk = ad.getApkUrl().substring(ad.getApkUrl().lastIndexOf('/') + 1);
		assertTrue(installer.getData().getPath().endsWith("/" + apk));
		assertEquals("content", installer.getData().getScheme());
		assertEquals(Files.size(SRC.resolve("apk/" + apk)),
				ctx.getContentResolver().openFileDescriptor(installer.getData(), "r").getStatSize());
		// The notification's content intent opens the same Uri as the installer the activity
		// started.
		assertEquals(installer.getData(), shadowOf(notification().contentIntent).getSavedIntent().getData());

		ComponentName app = install(pkg);
		// A PACKAGE_ADDED broadcast with package: data, delivered the way systemBroadcast does it.
		// The tests expect run(200) to let the posted work move the task to 4, start the app and
		// clear the notification.
		systemBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
		AppHost.run(200);
		assertEquals(4, task.getStatus());
		assertEquals("状态：已安装，未打开", text(row(list.get(), 0), R.id.detailA));
		assertEquals(app, shadowOf(list.get()).getNextStartedActivity().getComponent());
		assertEquals(null, notification());

		int before = AccountManager.getInstance(ctx).getPoints();
		// Reporting the app as running between pause and resume makes the resume check see it. The
		// task must then reach 7, add its points once, and move from the held list to the archive.
		list.pause();
		running(app);
		list.resume();
		AppHost.run(200);
		assertEquals(7, task.getStatus());
		assertEquals(before + task.getPoints(), AccountManager.getInstance(ctx).getPoints());
		assertEquals(0, TaskManager.getInstance(ctx).getTaskList().size());
		assertEquals(pkg, TaskManager.getInstance(ctx).getArchive().getTask(0).getTaskId());
		assertEquals(null, row(list.get(), 0));
	}

	@Test
	public void failedDownloadShowsFailedStateAndRetries() throws Exception {
		TaskItem task = startWithAppTask();
		ActivityController<ActiveTasksActivity> list = Robolectric.buildActivity(ActiveTasksActivity.class).setup();
		// With this host down, the download fails: status 3, a retry label on the button and a
		// failure notification.
		server.down.add("ads.example");
		row(list.get(), 0).findViewById(R.id.detailB).performClick();
		runStartedService();
		AppHost.until(() -> task.getStatus() == 3, 30000);
		assertEquals("状态：下载失败", text(row(list.get(), 0), R.id.detailA));
		assertEquals("重新下载", text(row(list.get(), 0), R.id.detailB));
		assertEquals("下载失败", notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// Once the host is back, the same button downloads again and the task reaches 2.
		server.down.clear();
		row(list.get(), 0).findViewById(R.id.detailB).performClick();
		runStartedService();
		AppHost.until(() -> task.getStatus() == 2, 30000);
	}

	@Test
	public void taskWhoseAdLeftTheListExpiresAndItsButtonDropsIt() throws Exception {
		TaskItem task = startWithAppTask();
		Path adList = root.resolve("adList.mobi");
		StringBuilder kept = new StringBuilder();
		// Keeps every line of the served list except those naming the task's package, then
		// restarts. AdManager is then expected to hold exactly one ad.
		for (String line : Files.readAllLines(adList)) {
			if (!line.contains("packageName=\"" + task.getTaskId() + "\"")) {
				kept.append(line).append('\n');
			}
		}
		Files.write(adList, kept.toString().getBytes("UTF-8"));
		startApp();
		Context ctx = AppHost.context();
		assertEquals(1, AdManager.getInstance(ctx).size());

		ActivityController<ActiveTasksActivity> list = Robolectric.buildActivity(ActiveTasksActivity.class).setup();
		View row = row(list.get(), 0);
		// The ad is gone, so the row shows the task's own name and the expired state. Its button
		// deletes the task without archiving it.
		assertEquals(task.getName(), text(row, R.id.appName));
		assertEquals("状态：已过期", text(row, R.id.detailA));
		assertEquals("删除", text(row, R.id.detailB));
		row.findViewById(R.id.detailB).performClick();
		assertEquals(0, TaskManager.getInstance(ctx).getTaskList().size());
		assertEquals(0, TaskManager.getInstance(ctx).getArchive().getCount());
		assertEquals(null, row(list.get(), 0));
	}

	@Test
	public void resolveAndCheckLaunchedBranches() throws Exception {
		startWithAppTask();
		Context ctx = AppHost.context();
		String pkg = AdManager.getInstance(ctx).getItem(0).getPackageName();
		AppAdTask rules = new AppAdTask();
		// Pairs of stored status and expected status after resolveStatus, for a package that is
		// not installed: 1 becomes 0, 9 becomes 7, and 2, 3, 5 and 8 stay as they are.
		int[][] restored = { { 1, 0 }, { 9, 7 }, { 2, 2 }, { 3, 3 }, { 5, 5 }, { 8, 8 } };
		for (int[] r : restored) {
			TaskItem item = item(pkg, r[0]);
			rules.resolveStatus(ctx, item);
			assertEquals("status " + r[0], r[1], item.getStatus());
		}

		TaskItem fresh = item(pkg, 0), downloaded = item(pkg, 2), installed = item(pkg, 4);
		ComponentName app = install(pkg);
		// Installed but not running, so the check leaves the status at 4.
		rules.checkLaunched(ctx, installed);
		assertEquals(4, installed.getStatus());
		running(app);
		int before = AccountManager.getInstance(ctx).getPoints();
		for (TaskItem t : new TaskItem[] { fresh, downloaded, installed }) {
			rules.checkLaunched(ctx, t);
		}
		assertEquals(0, fresh.getStatus());
		assertEquals(7, downloaded.getStatus());
		assertEquals(7, installed.getStatus());
		// Each item is worth 30. Only downloaded and installed reach 7, so the account grows by 2
		// × 30 = 60 while fresh stays at 0.
		assertEquals(before + 2 * 30, AccountManager.getInstance(ctx).getPoints());
	}

	@Test
	public void twoDownloadsAskedForBeforeEitherThreadRunsFetchBothApps() throws Exception {
		TaskItem first = startWithAppTask();
		TaskItem second = null;
		for (int i = 0; second == null && i < 20; i++) {
			second = TaskManager.getInstance(AppHost.context()).pickRandomTask();
		}
		DownloadApkService svc = Robolectric.buildService(DownloadApkService.class).create().get();
		// as onStart queues each request and makes its starter; the threads run only after both
		svc.downloadQueue.add(first.getTaskId());
		Runnable a = new DownloadStarter(svc);
		svc.downloadQueue.add(second.getTaskId());
		Runnable b = new DownloadStarter(svc);
		a.run();
		b.run();
		// second is reassigned in the loop above, so the lambda needs a copy that never changes.
		TaskItem both = second;
		AppHost.until(() -> first.getStatus() == 2 && both.getStatus() == 2, 30000);
	}

	@Test
	public void downloadOfAnAppNotInTheAdListFailsAndARestartWithNoIntentIsIgnored() throws Exception {
		startWithAppTask();
		TaskItem gone = item("com.example.gone", 1);
		TaskManager.getInstance(AppHost.context()).getTaskList().addTask(gone);
		DownloadApkService svc = Robolectric.buildService(DownloadApkService.class).create().get();
		// A start with no intent must not stop the service from handling the next request.
		svc.onStartCommand(null, 0, 1);
		// com.example.gone is not in the ad list, so its download is expected to end in status 3.
		svc.onStartCommand(new Intent().putExtra("app_download", "com.example.gone"), 0, 2);
		AppHost.until(() -> gone.getStatus() == 3, 30000);
	}

	@Test
	public void belowAndroid13TheDownloadReceiversTakeOnlyBroadcastsOfTheAppsPermission() throws Exception {
		TaskItem task = startWithAppTask();
		Context ctx = AppHost.context();
		int sdk = Build.VERSION.SDK_INT;
		// SDK_INT is set to 32 while the receivers are registered again, through pause/resume and
		// a new service, then restored in finally so other tests see the real value.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
		try {
			TaskManager.getInstance(ctx).pause();
			TaskManager.getInstance(ctx).resume();
			Robolectric.buildService(DownloadApkService.class).create();
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		int found = 0;
		// Every registered receiver that listens for either action must carry the app's own
		// not-exported permission, and exactly two such receivers must exist.
		for (ShadowApplication.Wrapper w : shadowOf((Application) ctx).getRegisteredReceivers()) {
			if (w.intentFilter.hasAction("download_process") || w.intentFilter.hasAction("ACTION_APP_ADDED")) {
				assertEquals(ctx.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", w.broadcastPermission);
				found++;
			}
		}
		assertEquals(2, found);
		// The app's own broadcast still reaches the receiver: progress 0 for the picked task is
		// expected to set its status to 1.
		ctx.sendBroadcast(new Intent("download_process").putExtra("app_download", task.getTaskId())
				.putExtra("download_process", 0));
		AppHost.run(100);
		assertEquals(1, task.getStatus());
	}

	/**
	 * A type 0 task keyed by package, worth 30, with no name. checkLaunched's point checks rely on
	 * this value.
	 */
	private static TaskItem item(String pkg, int status) {
		TaskItem t = new TaskItem();
		t.setType(0);
		t.setTaskId(pkg);
		t.setPoints(30);
		t.setStatus(status);
		return t;
	}
}
