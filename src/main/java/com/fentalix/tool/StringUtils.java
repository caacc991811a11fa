package com.fentalix.tool;

import com.fentalix.tool.zj.stream.StringStreams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public final class StringUtils {

	/**
	 * Replaces the first occurrence of target, taken literally; text without it is returned as is.
	 */
	public static String replaceFirst(String text, String target, String replacement) {
		int index = text.indexOf(target);
		if (index < 0) {
			return text;
		}
		return text.substring(0, index) + replacement + text.substring(index + target.length());
	}

	/**
	 * Fills each mark in turn with the next value, e.g. "@ costs @" with [a, 5] gives "a costs 5".
	 */
	public static String replaceEach(String text, ArrayList values, String mark) {
		for (int i = 0; i < values.size(); i++) {
			text = replaceFirst(text, mark, String.valueOf(values.get(i)));
		}
		return text;
	}

	public static String deleteFirst(String text, String target) {
		return replaceFirst(text, target, "");
	}

	/**
	 * Deletes everything from index on, e.g. "2012-03-05 12:30:45" at length - 3 gives
	 * "2012-03-05 12:30".
	 */
	public static String deleteAt(String text, int index) {
		return text.substring(0, index);
	}

	/**
	 * Reads the stream to its end as UTF-8 text and closes it.
	 */
	public static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		in.close();
		return out.toString("utf-8");
	}

	public static InputStream toStream(String text) throws UnsupportedEncodingException {
		return StringStreams.toUtf8Stream(text);
	}
}
