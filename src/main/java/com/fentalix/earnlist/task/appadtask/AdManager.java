/*
 * Keeps the single in-memory list of ad items, loaded from the cached XML on disk or by
 * downloading the list again. It is the stream callback for the downloads it and AdLoaderThread
 * start: onStreamReceived hands each stream to a new AdLoaderThread, which calls parseXml,
 * removeInstalled and the ChangeListener. The list methods are synchronized on the manager, and
 * the loader thread locks the same object when it sets icons. size and getItem return nothing
 * until reload or loadCached has created the list.
 */
package com.fentalix.earnlist.task.appadtask;

import android.content.Context;
import android.util.Xml;
import android.widget.Toast;

import com.fentalix.callback.StreamCallback;
import com.fentalix.earnlist.common.StoragePaths;
import com.fentalix.earnlist.util.AppUtils;
import com.fentalix.tool.DownloadTask;
import com.fentalix.tool.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AdManager implements StreamCallback {
	private String listTag;
	private final String listUrl;
	/**
	 * List of AdItem; null before loadCached or reload and after clearItems or release, in which
	 * case size reports 0.
	 */
	ArrayList items;
	/**
	 * Called from AdLoaderThread, not from the thread that asked for the load.
	 */
	ChangeListener listener;
	private String iconTag;
	private String imageTag;
	/**
	 * Created on the first getInstance and cleared by release, so the next getInstance builds a
	 * new manager.
	 */
	private static AdManager instance;
	Context context;

	private AdManager(final Context context) {
		this.listUrl = "http://ads.example/adList.mobi?market=mobi";
		// Tags passed to DownloadTask as file names; AdLoaderThread branches on the same values.
		this.listTag = "1";
		this.iconTag = "2";
		this.imageTag = "3";
		this.context = context;

	}

	/**
	 * Creates an AdItem from the attributes at each ad_item start tag and appends it at the
	 * matching end tag; if items is null, parsed items are not kept. The stream is closed after
	 * the parse loop, also when the loop throws.
	 */
	synchronized void parseXml(InputStream xmlStream) throws IOException,
			XmlPullParserException {
		if (xmlStream != null) {
			XmlPullParser xmlParser = Xml.newPullParser();
			AdItem item = null;
			xmlParser.setInput(xmlStream, "utf-8");
			try {
				int eventType;
				for (eventType = xmlParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlParser
						.next()) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						if ("ad_item".equals(xmlParser.getName())) {
							item = new AdItem(this);
							item.name = xmlParser.getAttributeValue(
									xmlParser.getNamespace(), "name");
							item.title = xmlParser.getAttributeValue(
									xmlParser.getNamespace(), "title");
							item.info = xmlParser.getAttributeValue(
									xmlParser.getNamespace(), "info");
							item.apkUrl = xmlParser.getAttributeValue(
									xmlParser.getNamespace(), "apk");
							item.iconUrl = xmlParser.getAttributeValue(
									xmlParser.getNamespace(), "icon");
							item.imageUrls[0] = xmlParser.getAttributeValue(
									xmlParser.getNamespace(), "img1");
							item.imageUrls[1] = xmlParser.getAttributeValue(
									xmlParser.getNamespace(), "img2");
							item.imageUrls[2] = xmlParser.getAttributeValue(
									xmlParser.getNamespace(), "img3");
							item.pointsUnit = xmlParser.getAttributeValue(
									xmlParser.getNamespace(), "pointsUnit");
							item.points = xmlParser.getAttributeValue(
									xmlParser.getNamespace(), "points");
							item.packageName = xmlParser.getAttributeValue(
									xmlParser.getNamespace(), "packageName");
							item.versions = xmlParser.getAttributeValue(
									xmlParser.getNamespace(), "versions");
						}
						break;
					case XmlPullParser.END_TAG:
						if ("ad_item".equals(xmlParser.getName())) {
							if ((this.items != null) && (item != null)) {
								this.items.add(item);
								// position is the index at the time of adding, e.g. the third
								// ad_item gets 2.
								item.position = (this.items.size() - 1);
							}
						}
						break;
					}
				}
			} finally {
				xmlStream.close();
			}
		}
	}

	/**
	 * Nulls the fields of each item it removes, then sets items to null; callers assign a new list
	 * afterwards.
	 */
	private synchronized void clearItems() {
		if (this.items != null) {
			int k = 0;
			do {
				if (k >= size()) {
					this.items = null;
					break;
				}
				((AdItem) this.items.get(k)).name = null;
				((AdItem) this.items.get(k)).title = null;
				((AdItem) this.items.get(k)).info = null;
				((AdItem) this.items.get(k)).apkUrl = null;
				((AdItem) this.items.get(k)).iconUrl = null;
				((AdItem) this.items.get(k)).imageUrls[0] = null;
				((AdItem) this.items.get(k)).imageUrls[1] = null;
				((AdItem) this.items.get(k)).imageUrls[2] = null;
				((AdItem) this.items.get(k)).imageUrls = null;
				((AdItem) this.items.get(k)).pointsUnit = null;
				((AdItem) this.items.get(k)).points = null;
				((AdItem) this.items.get(k)).packageName = null;
				((AdItem) this.items.get(k)).versions = null;
				((AdItem) this.items.get(k)).icon = null;
				this.items.remove(k);
				k += 1;
			} while (true);
		}
	}

	/**
	 * Stores the application context, so an Activity passed in is not held by the static instance.
	 */
	public static AdManager getInstance(final Context context) {
		if (instance == null) {
			instance = new AdManager(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Linear search by package name; returns null when nothing matches or the list is empty.
	 */
	public final synchronized AdItem findByPackageName(String packageName) {
		int k = 0;
		do {
			if (k >= size()) {
				return null;

			}
			if (getItem(k).getPackageName().equals(packageName)) {

				return getItem(k);
			}
			k += 1;
		} while (true);
	}

	/**
	 * which must not be negative; values at or past size return null.
	 */
	public final synchronized AdItem getItem(final int which) {
		if (which >= size()) {
			return null;
		} else {
			return (AdItem) this.items.get(which);
		}
	}

	public final synchronized int size() {
		int i = 0;
		if (this.items == null) {
			return 0;
		}
		i = this.items.size();
		return i;
	}

	/**
	 * Removes while scanning; after a removal i steps back so the element shifted into slot i is
	 * checked next. E.g. with [a, b, c] and a installed, a is removed, i goes to -1 then 0, and b
	 * is checked.
	 */
	public final synchronized void removeInstalled(final Context context) {
		int i = 0;

		while (i < size()) {
			String pkg = ((AdItem) this.items.get(i)).packageName;

			if (AppUtils.isPackageInstalled(pkg, context)) {
				this.items.remove(i);
				i = i + -1;
			}
			i = i + 1;
		}

	}

	/**
	 * If neither cached file exists the list stays empty. Any failure shows a long toast and keeps
	 * whatever items were parsed before it.
	 */
	public final synchronized void loadCached() {
		clearItems();
		items = new ArrayList();
		try {
			if (FileUtils.fileExists(StoragePaths.dXmlPath)) {
				this.parseXml(FileUtils.openStream(StoragePaths.dXmlPath));
			} else if (FileUtils.fileExists(context.getFilesDir()
					.getAbsolutePath() + "/" + "d.xml")) {
				this.parseXml(FileUtils.openStream(context.getFilesDir()
						.getAbsolutePath() + "/" + "d.xml"));
			}
		} catch (Exception e) {
			Toast.makeText(this.context, "读取信息异常，建议重新启动后再用！",
					Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Each finished download moves to a new thread at once, so the caller does not wait for
	 * parsing or decoding.
	 */
	@Override
	public final void onStreamReceived(final InputStream st,
			final String sourceTag, final int index) {
		(new AdLoaderThread(this, sourceTag, st, index)).start();
	}

	/**
	 * The list is empty right away, so size is 0 until AdLoaderThread parses the downloaded XML
	 * under tag "1".
	 */
	public final synchronized void reload() {
		clearItems();
		this.items = new ArrayList();
		final DownloadTask dTask = new DownloadTask(this).setFileName(this.listTag);
		 dTask.execute(this.listUrl);
	}

	/**
	 * Also clears the static instance, so the next getInstance creates a new manager with no
	 * listener.
	 */
	public final synchronized void release() {
		if (this.items != null) {
			this.items.clear();
			 this.items = null;
		}
		 instance = null;
	}

	/**
	 * Only one listener is kept; a new call replaces the old one.
	 */
	public final void setListener(final ChangeListener changeListener) {
		this.listener = changeListener;
	}
}
