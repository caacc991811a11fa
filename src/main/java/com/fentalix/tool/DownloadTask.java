package com.fentalix.tool;

import android.os.AsyncTask;

import com.fentalix.callback.StreamCallback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Fetches a URL off the main thread and reads it whole; the callback then gets the content as a
 * stream, or null on failure, with the file name and mode set here (null and 0 unless set).
 */
public final class DownloadTask extends AsyncTask<String, Void, InputStream> {

	private final StreamCallback callback;
	private String fileName;
	private int mode;

	public DownloadTask(StreamCallback callback) {
		this.callback = callback;
	}

	public final DownloadTask setFileName(String fileName) {
		this.fileName = fileName;
		return this;
	}

	public final DownloadTask setMode(int mode) {
		this.mode = mode;
		return this;
	}

	@Override
	protected final InputStream doInBackground(String... urls) {
		try {
			URLConnection conn = new URL(urls[0]).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			in.close();
			return new ByteArrayInputStream(out.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected final void onPostExecute(InputStream stream) {
		this.callback.onStreamReceived(stream, this.fileName, this.mode);
	}
}
