/*
 * Wraps a string's UTF-8 bytes in an in-memory stream, the same encoding that XmlParser's methods
 * read with.
 */
package com.fentalix.tool.zj.stream;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public final class StringStreams {
	
	public static InputStream toUtf8Stream(String string) throws UnsupportedEncodingException{
		InputStream in = new ByteArrayInputStream(string.getBytes("utf-8"));
		return in;
	}

}
