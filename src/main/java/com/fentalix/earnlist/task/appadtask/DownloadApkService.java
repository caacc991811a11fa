/*
 * Downloads ad APKs in the background: each start request carrying an app_download package name is
 * appended to downloadQueue, and a new thread calls download with that queue position. download
 * finds the AdItem, saves the APK under the download directory or reuses an existing file that
 * parses as a package, and reports progress through NotificationHelper. It broadcasts
 * download_process 0 at start, -1 when finished and -2 on failure, and sets the same values in the
 * item's state. Nothing in this class removes from the queue, so a position stays usable as a
 * notification id.
 */
package com.fentalix.earnlist.task.appadtask;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.fentalix.earnlist.common.StoragePaths;
import com.fentalix.tool.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class DownloadApkService extends Service {

	/**
	 * Incremented when download starts and decremented in onDownloadFinished or in the failure
	 * path.
	 */
	private static int count = 0;

	/* 通知管理 */
	 NotificationHelper notifier;
	/* 下载队列 */
	 ArrayList downloadQueue;

	/**
	 * Built by the field initializer, before onCreate sets downloadQueue and notifier; it reads
	 * them only when a broadcast arrives.
	 */
	private BroadcastReceiver receiver = new AppAddedReceiver(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {

		// 新建通知控制器对象
		this.notifier = new NotificationHelper(this);
		// 新建下载队列
		this.downloadQueue = new ArrayList();
		// 监听应用安装完成
		IntentFilter filter = new IntentFilter("ACTION_APP_ADDED");
		// 只收本应用（持有签名级权限者）发出的广播
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.registerReceiver(receiver, new IntentFilter(filter), RECEIVER_NOT_EXPORTED);
		} else {
			this.registerReceiver(receiver, new IntentFilter(filter),
					getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
		}
	}

	@Override
	public void onDestroy() {
		this.unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// 系统重启服务时intent为null
		Bundle bundle = intent == null ? null : intent.getExtras();

		if (bundle == null || !bundle.containsKey("app_download")) {
			return;
		}
		// 得到应用包名，加入到下载队列，开启线程
		String appPackageName = bundle.getString("app_download");
		this.downloadQueue.add(appPackageName);
		// DownloadStarter reads the queue size in its constructor, here on this thread, so it
		// takes the position just added.
		new Thread(new DownloadStarter(this)).start();
	}

	/**
	 * 下载过程
	 * 
	 * @param queueId
	 *            在队列中的位置
	 */
	public final long download(int queueId) {

		DownloadApkService.count += 1;
		String packageName = (String) downloadQueue.get(queueId);
		AdManager rm = AdManager.getInstance(DownloadApkService.this);
		AdItem ri = rm.findByPackageName(packageName);
		// 将状态修改为开始下载
		if (ri != null) {
			ri.state = 0;
			notifier.showStart(queueId, ri.getName());
		}
		// 发送广播，开始下载
		Intent intent = new Intent("download_process");
		Bundle bundle = new Bundle();
		bundle.putString("app_download", packageName);
		bundle.putInt("download_process", 0);
		intent.putExtras(bundle);
		sendBroadcast(intent);
		// 读取安装包地址
		AdItem item = AdManager.getInstance(this).findByPackageName((String) this.downloadQueue.get(queueId));
		// 广告列表中没有这个包时item为null，下载按失败处理
		String fileUrl = item == null ? null : item.getApkUrl();
		long totalBytes = 0;
		long downloadedBytes = 0;
		try {
			// 规定路径
			String saveDir = StoragePaths.downloadDir;
			String saveName = FileUtils
					.sanitizeFileName(fileUrl);

			String savePath = saveDir + saveName;
			PackageManager pm = this.getPackageManager();// 获得packageManager对象
			boolean isExists = FileUtils.fileExists(savePath);
			// An existing file counts only if PackageManager can read it as an archive; otherwise
			// it is downloaded again.
			if (isExists) {
				PackageInfo info = pm.getPackageArchiveInfo(savePath,
						PackageManager.GET_ACTIVITIES);

				if (info != null) {
					isExists = true;
				} else {
					isExists = false;
				}
			}
			if (!isExists) {
				// 创建下载目录和文件
				FileUtils.makeDirs(saveDir);
				File file = new File(savePath);
				file.createNewFile();
				URL url = new URL(fileUrl);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setRequestProperty("User-Agent", "PacificHttpClient");
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);
				totalBytes = conn.getContentLength();
				// Only 404 is checked here; other error codes make getInputStream throw, which
				// also reaches the catch.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
					throw new Exception("fail!");
				}
				InputStream is = conn.getInputStream();
				// append is false, so the bytes of an earlier broken file are replaced.
				FileOutputStream fos = new FileOutputStream(file, false);
				int buffer_size = 1024 * 4;
				byte[] bytes = new byte[buffer_size];
				int step = 0;
				int rc = 0;

				try {
					while ((rc = is.read(bytes)) > 0) {
						fos.write(bytes, 0, rc);// 写入文件
						downloadedBytes += rc;
						// 进度每增加2%更新一次通知（不知道总长度时不更新）
						if (totalBytes > 0 && ((step == 0)
								|| ((int) (downloadedBytes * 100 / totalBytes) - 2 > step))) {
							// step rises by 2 per update, not to the current percentage. The first
							// chunk always updates and sets step to 2; then an update needs a
							// percentage above step+2, e.g. 5% at step 2, then 7% at step 4.
							step += 2;

							int downloadPercentInt = (int) (downloadedBytes * 100 / totalBytes);
							String pkgName = (String) downloadQueue.get(queueId);
							AdItem ri2 = AdManager.getInstance(DownloadApkService.this).findByPackageName(pkgName);
							if (ri2 != null)
								notifier.updateProgress(queueId, ri2.getName(),
										downloadPercentInt);
						}
					}
				} finally {
					// A failed read leaves the partial file on disk; the archive check above tests
					// it on the next attempt.
					is.close();
					fos.close();
					conn.disconnect();
				}

				// 下载完毕
				this.onDownloadFinished(queueId, file);
			} else {
				// Reused file: no progress is shown and 0 bytes are returned.
				this.onDownloadFinished(queueId, new File(saveDir + saveName));
			}
		} catch (Exception e) {
			// Any exception, including a missing item or URL, marks the item -2, switches its
			// notification to failed and broadcasts -2.
			String packageName2 = (String) downloadQueue.get(queueId);
			AdManager rm2 = AdManager.getInstance(DownloadApkService.this);
			AdItem ri2 = rm2.findByPackageName(packageName2);
			if (ri2 != null) {
				ri2.state = -2;
				notifier.showFailed(queueId, ri2.getName());
			}
			Intent intent2 = new Intent("download_process");
			Bundle bundle2 = new Bundle();
			bundle2.putString("app_download", packageName2);
			bundle2.putInt("download_process", -2);
			intent2.putExtras(bundle2);
			sendBroadcast(intent2);
			DownloadApkService.count -= 1;
		}
		// Bytes written in this call; 0 for a reused file or an early failure.
		return downloadedBytes;
	}

	/**
	 * Marks the item -1, shows the install notification and broadcasts -1; the broadcast and the
	 * count change happen even when the item is no longer in the list.
	 */
	private void onDownloadFinished(int queueId, File file) {
		String packageName = (String) downloadQueue.get(queueId);
		// 获得应用对象，并且将状态改为下载完成
		AdItem item = AdManager.getInstance(this).findByPackageName(packageName);
		if (item != null) {
			item.state = -1;
			com.umeng.b.g.a(this, "app_download", item.getName());
			// 提示安装
			notifier.showInstall(queueId, item.getName(), file);
		}
		// 发送广播
		Intent intent = new Intent("download_process");
		Bundle bundle = new Bundle();
		bundle.putString("app_download", packageName);
		bundle.putInt("download_process", -1);
		intent.putExtras(bundle);
		sendBroadcast(intent);
		DownloadApkService.count -= 1;
	}

}
