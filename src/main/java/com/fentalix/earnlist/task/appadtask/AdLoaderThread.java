/*
 * Handles one downloaded stream on its own thread, choosing the work by source tag. Tag "1" is the
 * ad list: the text is saved to two files, parsed into AdManager, installed apps are removed, the
 * first icon is requested, and the listener is told. Tags "2" and "3" decode an icon into the item
 * at the given index. Tag "3" then requests the next index's icon, so icons load one after another
 * down the list.
 */
package com.fentalix.earnlist.task.appadtask;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fentalix.earnlist.common.StoragePaths;
import com.fentalix.earnlist.util.DebugLog;
import com.fentalix.tool.DownloadTask;
import com.fentalix.tool.FileUtils;
import com.fentalix.tool.ImageLoader;
import com.fentalix.tool.StringUtils;

import java.io.InputStream;

final class AdLoaderThread extends Thread {
	private final AdManager adManager;
	private final InputStream stream;
	private final String type;
	private final int index;

	AdLoaderThread(final AdManager adManager, final String sourceTag,
			final InputStream input, final int index) {
		this.adManager = adManager;
		this.type = sourceTag;
		this.stream = input;
		this.index = index;
	}

	@Override
	public final void run() {
		if (this.type.equals("1")) {
			try {
				if (this.stream != null) {
					final String content = StringUtils.readAll(this.stream);
					// The same XML goes to the storage path and to the app's files dir; loadCached
					// prefers the first and falls back to the second.
					FileUtils.writeText(StoragePaths.dXmlPath, content);
					 FileUtils.writeText( adManager.context.getFilesDir().getAbsolutePath() + "/" + "d.xml",  content);
					// readAll has used up the original stream, so parsing reads a new stream over
					// the saved text.
					InputStream stream = StringUtils.toStream(content);
					if (stream != null) {
						this.adManager.parseXml(stream);
						// 去掉已经安装
						this.adManager.removeInstalled(this.adManager.context);
						if (this.adManager.size() > 0) {
							// Starts the icon chain at index 0 with tag "3"; each decoded icon
							// requests the next one.
							new DownloadTask(this.adManager).setFileName("3").setMode(0).execute(this.adManager.getItem(0).iconUrl);
						}
						if (this.adManager.listener != null) {
							this.adManager.listener.onChanged();
						}
						DebugLog.log(this.adManager, "[tasks]--", "加载成功，数据个数为：" + this.adManager.items.size());
						return;
					}
				}
				// Reached when either stream is null; the listener still fires, as it does on
				// success and on exception.
				if (this.adManager.listener != null) {
					this.adManager.listener.onChanged();
				}

			} catch (Exception e) {
				if (this.adManager.listener != null) {
					this.adManager.listener.onChanged();
				}
				DebugLog.log(this.adManager, "[tasks]--", "加载失败");
			}
		} else if (this.type.equals("2")) {

			Bitmap bitmap = BitmapFactory.decodeStream(this.stream);
			// 列表可能正被主线程重新加载，检查与取用须在同一锁内
			synchronized (this.adManager) {
				// The index can be past the end if the list was cleared or parsed again after the
				// icon was requested; the icon is then dropped.
				if (this.index < this.adManager.size() && bitmap != null) {
					((AdItem) this.adManager.items.get(this.index)).icon = ImageLoader
							.toDrawable(bitmap);
					if (this.adManager.listener != null) {
					}
				}
			}

		} else if (this.type.equals("3")) {
			Bitmap bitmap = BitmapFactory.decodeStream(this.stream);
			// 列表可能正被主线程重新加载，检查与取用须在同一锁内
			synchronized (this.adManager) {
				if (this.index < this.adManager.size() && bitmap != null) {
					((AdItem) this.adManager.items.get(this.index)).icon = ImageLoader
							.toDrawable(bitmap);
					// The chain moves on only after this icon is set; a failed decode or an
					// out-of-range index ends it.
					int index = this.index + 1;
					AdManager manager = this.adManager;
					if (index < manager.size()) {
						new DownloadTask(manager).setFileName("3").setMode(
								index).execute(
										manager.getItem(index).iconUrl);
					}
				}
			}
		}
	}
}
