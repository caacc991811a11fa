/*
 * Runs syncDatabases against the copy on external storage in two states. With storage mounted and
 * no copy present, it returns 0 and creates nothing. With an existing empty database there and
 * storage unmounted, it returns 4.
 */
package com.fentalix.earnlist.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * The cases reachable without a database under /data/data/<package>/databases (outside the
 * sandbox): 1, 3 and 5 need one there, and 2 copies into it.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseSyncCheckerTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void noDataCopyCases() {
		File dir = new File(Environment.getExternalStorageDirectory(), ".earn");
		// The checker is pointed at mobi.db under the .earn folder on external storage.
		DatabaseSyncChecker checker = new DatabaseSyncChecker(context, dir.getPath(), "mobi.db");

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertEquals(0, checker.syncDatabases());
		assertFalse(new File(dir, "mobi.db").exists());

		// The file exists before the second call, unlike the first, so both the storage state and
		// the file's presence differ between the two calls.
		dir.mkdirs();
		SQLiteDatabase.openOrCreateDatabase(new File(dir, "mobi.db"), null).close();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertEquals(4, checker.syncDatabases());
	}
}
