package com.fentalix.tool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {

	public static boolean createDirectory(String path) {
		return new File(path).mkdirs();
	}

	public static boolean makeDirs(String path) {
		return new File(path).mkdirs();
	}

	public static boolean fileExists(String path) {
		return new File(path).exists();
	}

	/**
	 * Throws when the file cannot be opened; callers catch it.
	 */
	public static InputStream openStream(String path) throws FileNotFoundException {
		return new FileInputStream(path);
	}

	/**
	 * Replaces the file with text in UTF-8; the folder must exist.
	 */
	public static void writeText(String path, String text) throws IOException {
		FileOutputStream out = new FileOutputStream(path);
		try {
			out.write(text.getBytes("utf-8"));
		} finally {
			out.close();
		}
	}

	/**
	 * The last path segment of url with characters a file name cannot hold replaced by "_", e.g.
	 * "http://a.b/apk/game.apk?v=2" gives "game.apk_v=2".
	 */
	public static String sanitizeFileName(String url) {
		return url.substring(url.lastIndexOf('/') + 1).replaceAll("[\\\\:*?\"<>|]", "_");
	}
}
