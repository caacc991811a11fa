/*
 * Loads the remote ad list as XML into a shared in-memory list of AdItem. loadRemote clears the
 * list and starts a DownloadTask for the ad URL; the resulting stream arrives in onStreamReceived
 * and is handed to an AdListParseThread. loadCached parses a stored file instead. A single static
 * instance built on the application context is used, and release drops it so the next getInstance
 * builds a new one. The list and its readers are synchronized on the instance, so readers wait
 * while parse runs.
 */
package com.fentalix.earnlist.task.remotead;

import android.content.Context;
import android.util.Xml;

import com.fentalix.callback.StreamCallback;
import com.fentalix.earnlist.common.StoragePaths;
import com.fentalix.tool.DownloadTask;
import com.fentalix.tool.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** 对任务广告列表的加载 */
public final class AdListLoader implements StreamCallback {

    private final String url;

    Context context;
    /**
     * Raw list of AdItem. It is null until clearItems first runs, and parse adds nothing while it
     * is null.
     */
    ArrayList items;

    LoadCallback listener;
    private static AdListLoader instance;

    private AdListLoader(Context context) {
        super();
        url = "http://ads.example/ad/adUrl.xml";
        this.context = context;
    }

    public static AdListLoader getInstance(Context context) {
        if (instance == null) {
            // Storing the application context rather than the caller's keeps the static instance
            // from holding an activity.
            instance = new AdListLoader(context.getApplicationContext());
        }
        return instance;
    }

    // 解析生成itemlist
    synchronized void parse(InputStream stream) throws IOException, XmlPullParserException {
        // A null stream leaves the list untouched. Example: <item id="7" points="30"> followed by
        // <info> and <url> elements and then </item> adds an AdItem with id "7", 30 points, and
        // the two element texts. A missing or non-numeric points attribute throws
        // NumberFormatException. Once the loop starts, the finally block closes the stream even
        // when parsing throws.
        if (stream != null) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, "utf-8");

            try {
                int type = parser.getEventType();
                AdItem item = null;
                while (type != XmlPullParser.END_DOCUMENT) {
                    switch (type) {
                        case XmlPullParser.START_TAG:
                            if ("item".equals(parser.getName())) {
                                item = new AdItem(this);
                                String id = parser.getAttributeValue(parser
                                        .getNamespace(), "id");
                                String points = parser.getAttributeValue(parser
                                        .getNamespace(), "points");
                                item.setItemId(id);
                                item.setPoints(Integer.valueOf(points).intValue());
                            }
                            if ("info".equals(parser.getName()) && item != null) {
                                item.setInfo(parser.nextText());
                            }
                            if ("url".equals(parser.getName()) && item != null) {
                                item.setUrl(parser.nextText());
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            if ("item".equals(parser.getName()) && items != null
                                    && item != null) {
                                items.add(item);
                            }
                            break;
                    }
                    type = parser.next();
                }
            } finally {
                stream.close();
            }
        }
    }

    private synchronized void clearItems() {
        if (items != null) {
            items.clear();
        } else {
            items = new ArrayList();
        }
    }

    public final synchronized int getCount() {
        // Returns zero while the list is null, which lets getItem and getItemById run before any
        // load.
        return items == null ? 0 : items.size();
    }

    /** 传入index来获取其位置的AdItem对象 */
    public final synchronized AdItem getItem(int index) {
        // Indices past the end give null; negative ones reach ArrayList.get and throw.
        if (index >= getCount()) {
            return null;
        }
        return (AdItem) items.get(index);
    }

    /** 传入id来获取其对应项的AdItem对象 */
    public final synchronized AdItem getItemById(String id) {
        int size = getCount();
        for (int i = 0; i < size; i++) {
            AdItem item = getItem(i);
            // Linear search by id; the id passed in must not be null.
            if (id.equals(item.itemId))
                return item;
        }
        return null;
    }

    public final void setListener(LoadCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onStreamReceived(InputStream stream, String fileName,
            int mode) {
        (new AdListParseThread(this, stream)).start();
    }

    /** 从网上拉取加载xml */
    public final synchronized void loadRemote() {
        // Clearing first means readers see an empty list until the downloaded XML has been parsed.
        clearItems();
        (new DownloadTask(this)).execute(new String[] { url });
    }

    /** 读取缓存数据 */
    public final synchronized void loadCached() {
        clearItems();
        try {
            // The StoragePaths file is tried first, then f.xml in the app's files directory; if
            // neither exists, the list stays empty. Any exception is swallowed, leaving whatever
            // entries were parsed before it.
            if (FileUtils.fileExists(StoragePaths.fXmlPath)) {
                parse(FileUtils.openStream(StoragePaths.fXmlPath));
            } else if (FileUtils.fileExists(context.getFilesDir()
                    .getAbsolutePath()
                    + "/" + "f.xml")) {
                parse(FileUtils.openStream(context.getFilesDir()
                        .getAbsolutePath()
                        + "/" + "f.xml"));
            }
        } catch (Exception e) {
        }
    }

    public final synchronized void release() {
        if (items != null) {
            items.clear();
            items = null;
        }
        // Clearing the static instance makes the next getInstance create a fresh loader with no
        // listener.
        instance = null;
    }
}
