/*
 * Holds the static update settings that UpdateCheckTask reads, starts each check on a new thread,
 * and delivers every result to the listener on the main thread. The task reads the URL list and
 * autoPopup while it runs, so set them before calling checkUpdate. The listener is read only when
 * each posted result runs.
 */
package com.umeng.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * 检测更新：设置、启动检测、把结果交给监听者、弹出更新对话框
 *
 */
public final class UpdateAgent {

	/** 检测更新的地址，依次尝试 */
	public static String[] updateUrls = { "http://update.example/check_update" };
	public static final String TAG = "update";
	/** 有更新时自己弹出更新对话框 */
	public static boolean autoPopup = true;
	/** 只在wifi下检测 */
	private static boolean wifiOnly = false;
	private static UpdateListener updateListener;
	private static final UpdateAgent INSTANCE = new UpdateAgent();

	private UpdateAgent() {
	}

	public static UpdateAgent getInstance() {
		return INSTANCE;
	}

	/** 只在wifi下检测更新 */
	public static void enableWifiOnly() {
		wifiOnly = true;
	}

	/** 有更新时不自己弹出对话框，由监听者处理 */
	public static void disableAutoPopup() {
		autoPopup = false;
	}

	public static void setListener(UpdateListener listener) {
		updateListener = listener;
	}

	/** 开始检测；只在wifi下检测而没有wifi时报告 UpdateStatus.NO_WIFI */
	public static void checkUpdate(Context context) {
		if (wifiOnly) {
			NetworkInfo net = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			// With wifiOnly set, a mobile connection or no connection at all posts NO_WIFI and
			// starts no thread.
			if (net == null || !net.isConnected() || net.getType() != ConnectivityManager.TYPE_WIFI) {
				notifyListener(UpdateStatus.NO_WIFI, null);
				return;
			}
		}
		// Each call needs a new thread, because the task prepares a Looper on the thread it runs
		// on.
		new Thread(new UpdateCheckTask(INSTANCE, context)).start();
	}

	/** 在主线程把结果交给当时的监听者 */
	static void notifyListener(final int code, final UpdateResponse info) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// The listener in place when the post runs gets the result, even if it was set or
				// cleared after posting.
				if (updateListener != null) {
					updateListener.onUpdateResult(code, info);
				}
			}
		});
	}

	/** 更新对话框：标题是新版本，内容是更新日志 */
	public static void showUpdateDialog(Context context, UpdateResponse info) {
		new AlertDialog.Builder(context).setTitle(info.version).setMessage(info.updateLog)
				.setPositiveButton(android.R.string.ok, new UpdateDialogOkListener(context, info))
				.setNegativeButton(android.R.string.cancel, new UpdateDialogCancelListener()).show();
	}

	/** 用浏览器打开新版本的下载地址 */
	static void openInBrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// This flag is needed because context may not be an activity, and starting an activity
		// from another kind of context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
