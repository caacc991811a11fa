/*
 * Shows one status-bar notification per download, keyed by queue position. showStart creates and
 * stores it; updateProgress, showInstall and showFailed change that stored notification and post
 * it again under the same id. showStart must come first for an id, because the other three look
 * the notification up and get null otherwise. The default content intent is an empty activity
 * intent; only the install notification gets one that opens the APK.
 */
package com.fentalix.earnlist.task.appadtask;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.util.Hashtable;

 public final class NotificationHelper {
	private NotificationManager manager = null;
	private Hashtable notifications = null;
	private Context context = null;
	private PendingIntent contentIntent;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	public NotificationHelper(Context context) {
		this.context = context;
		this.manager = (NotificationManager) context
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		this.notifications = new Hashtable();

		Intent intent = new Intent();
		// FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
		contentIntent = PendingIntent.getActivity(this.context, 0, intent,
				PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * 取消一个通知
	 * 
	 * @param notifyId
	 *            要取消的通知的Id
	 */
	public void cancelNotification(int notifyId) {

		// Removes the posted notification but keeps its stored entry; a later show for the same id
		// replaces it.
		this.manager.cancel(notifyId);
	}

	public void showStart(int queueId, String appName) {
		// 新建下载通知
		Notification downloadStartNotification = new Notification();
		downloadStartNotification.icon = android.R.drawable.stat_sys_download;
		downloadStartNotification.tickerText = "开始下载";
		downloadStartNotification.setLatestEventInfo(this.context, appName,
				"0%", contentIntent);
		// 以下载队列中的位置为通知Id，进度、失败和安装通知都按它找回
		(this.notifications).put(queueId, downloadStartNotification);
		this.manager.notify(queueId,
				downloadStartNotification);

	}

	/**
	 * Only the text and percentage change; the icon set in showStart stays.
	 */
	public void updateProgress(int queueId, String appName, int process) {
		((Notification) this.notifications.get(queueId)).setLatestEventInfo(
				this.context, appName, "已下载：" + process + "%", contentIntent);
		this.manager.notify(queueId, ((Notification) this.notifications
				.get(queueId)));
	}

	public void showInstall(int queueId, String appName, File file) {
		// Android 7起不能把file:// URI交给别的应用，安装包经ApkProvider给出
		Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? ApkProvider.uriFor(file) : Uri.fromFile(file);

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// Lets the installer read the ApkProvider content URI.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(uri,
				"application/vnd.android.package-archive");
		// 提示安装
		PendingIntent contentIntent = PendingIntent.getActivity(this.context,
				0, intent, PendingIntent.FLAG_IMMUTABLE);
		((Notification) notifications.get(queueId)).flags = Notification.FLAG_AUTO_CANCEL;
		((Notification) notifications.get(queueId)).defaults = Notification.DEFAULT_SOUND;
		((Notification) notifications.get(queueId)).icon = android.R.drawable.stat_sys_download_done;
		((Notification) notifications.get(queueId)).setLatestEventInfo(
				this.context, appName, "下载完成,点击安装。", contentIntent);
		this.manager.notify(queueId, ((Notification) notifications.get(queueId)));

	}

	/**
	 * Keeps the empty content intent; AUTO_CANCEL lets a tap dismiss it.
	 */
	public void showFailed(int queueId, String appName) {
		((Notification) this.notifications.get(queueId)).setLatestEventInfo(
				this.context, appName, "下载失败", contentIntent);
		((Notification) this.notifications.get(queueId)).icon = android.R.drawable.stat_sys_download_done;
		((Notification) this.notifications.get(queueId)).flags = Notification.FLAG_AUTO_CANCEL;
		this.manager.notify(queueId, (Notification) this.notifications
				.get(queueId));
	}
}
