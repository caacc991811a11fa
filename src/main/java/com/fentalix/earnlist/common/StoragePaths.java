/*
 * Builds fixed file-system paths once, when the class loads, all rooted at the external storage
 * directory.
 */
package com.fentalix.earnlist.common;

import android.os.Environment;

import java.io.File;

public final class StoragePaths
{
	/**
	 * A hidden ".earn" folder directly under the external storage root; the two XML paths below
	 * sit inside it.
	 */
	public static final String earnDir = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ ".earn";
	/**
	 * Unlike earnDir, this ends with a separator, so a file name can be appended to it directly.
	 */
	public static final String downloadDir = Environment
			.getExternalStorageDirectory()
			+ File.separator + "download" + File.separator;
	private static String eDatPath = earnDir + File.separator + "e.dat";
	private static String fDatPath = earnDir + File.separator + "f.dat";
	private static String cDatPath = earnDir + File.separator + "c.dat";
	private static String bDatPath = earnDir + File.separator + "b.dat";
	private static String aDatPath = earnDir + File.separator + "a.dat";
	public static final String fXmlPath = earnDir + File.separator + "f.xml";
	public static final String dXmlPath = earnDir + File.separator + "d.xml";
}
