package com.fentalix.earnlist.storage;

import com.fentalix.earnlist.common.StoragePaths;

import java.io.File;

/**
 * Path of the mirror database on external storage, in the folder DatabaseSyncChecker uses.
 */
public final class DbPathProvider {

	public final String getPath() {
		return StoragePaths.earnDir + File.separator + "mobi.db";
	}
}
