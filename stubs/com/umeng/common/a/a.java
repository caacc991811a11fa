// Stand-in for the SDK's digest helper.
package com.umeng.common.a;

import java.security.MessageDigest;

public class a {
	/** MD5 of the UTF-8 text as lowercase hex. */
	public static String b(String text) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
			hex.append(String.format("%02x", x & 0xff));
		}
		return hex.toString();
	}
}
