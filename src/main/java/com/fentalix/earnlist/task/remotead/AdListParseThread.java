/*
 * Runs on its own thread to read a downloaded ad list as UTF-8 text, save it to two files and hand
 * a fresh stream of the same text to the loader's parser. The loader's listener, if set, gets
 * onLoaded on every path, including a null stream and any exception. That call happens on this
 * worker thread, not the main one.
 */
package com.fentalix.earnlist.task.remotead;

import com.fentalix.earnlist.common.StoragePaths;
import com.fentalix.earnlist.util.DebugLog;
import com.fentalix.tool.FileUtils;
import com.fentalix.tool.StringUtils;

import java.io.InputStream;

/** 缓存并解析下载到的广告列表 */

final class AdListParseThread extends Thread {
    private AdListLoader loader;
    private final InputStream stream;

    AdListParseThread(AdListLoader loader, InputStream stream) {
        super();
        this.loader = loader;
        this.stream = stream;
    }

    @Override
    public final void run() {
        try {
            if (stream != null) {
                String text = StringUtils.readAll(stream);
                FileUtils.writeText(StoragePaths.fXmlPath, text);
                FileUtils.writeText(loader.context.getFilesDir()
                        .getAbsolutePath()
                        + "/" + "f.xml", text);
                // readAll has already closed the original stream, so parsing needs a new stream
                // built from the saved text.
                InputStream stream2 = StringUtils.toStream(text);
                loader.parse(stream2);
                if (loader.listener != null) {
                    loader.listener.onLoaded();
                }
                DebugLog.log(loader, "[tasks]--", "加载成功，数据个数为："
                        + loader.items.size());
                return;
            } else {
                if (loader.listener != null) {
                    loader.listener.onLoaded();
                }
            }
        } catch (Exception e) {
            if (loader.listener != null) {
                loader.listener.onLoaded();
            }
        }
        DebugLog.log(loader, "[tasks]--", "加载失败");
    }
}
