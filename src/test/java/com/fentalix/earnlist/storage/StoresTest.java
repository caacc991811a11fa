/*
 * Tests encrypted point storage and the task stores. cryptoRoundTrip checks that CryptoHelper
 * turns each input into a fixed 32-digit upper-case hex text, gives different text for different
 * inputs, and decrypts it back; input it cannot parse decrypts to an empty string. The copper test
 * saves through CopperStore and reads the raw column with SQLite, decrypting it in stored, both in
 * the app database and in the mirror file, which is written only with storage mounted. The task
 * store test saves and deletes without mounted storage and checks that no mirror appears.
 */
package com.fentalix.earnlist.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.fentalix.crypto.CryptoHelper;
import com.fentalix.earnlist.common.StoragePaths;
import com.fentalix.earnlist.task.TaskItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** Points (copper) kept encrypted: CopperStore, its mirror CopperDao, CryptoHelper; the task stores. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The mirror path on external storage, deleted after each test.
	 */
	private final File mirror = new File(new DbPathProvider().getPath());

	@After
	public void tearDown() {
		mirror.delete();
	}

	@Test
	public void cryptoRoundTrip() {
		CryptoHelper crypto = new CryptoHelper();
		String sealed = crypto.encrypt("1250");
		// 32 hex digits are 16 bytes of cipher text, and the same input must give the same text
		// each time.
		assertTrue(sealed.matches("[0-9A-F]{32}"));
		assertEquals(sealed, crypto.encrypt("1250"));
		assertNotEquals(sealed, crypto.encrypt("1251"));
		assertEquals("1250", crypto.decrypt(sealed));
		// Input that is not hex cipher text decrypts to an empty string instead of throwing.
		assertEquals("", crypto.decrypt("not a cipher"));
	}

	@Test
	public void copperKeptEncryptedMirroredOnlyWithStorageMounted() {
		// The mirror is removed first so the check below proves that this save created none.
		mirror.delete();
		CopperStore store = new CopperStore(context);
		store.open();
		assertTrue(store.saveCopper(40));
		store.close();
		// Storage is not mounted yet, so only the app's database holds the value.
		assertEquals("40", stored(context.getDatabasePath("mobi.db")));
		assertFalse(mirror.exists());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new File(StoragePaths.earnDir).mkdirs();
		store = new CopperStore(context);
		store.open();
		assertTrue(store.saveCopper(120));
		// Two saves in a row leave a single row holding the latest value, 75, in both databases;
		// stored asserts that the row count is 1.
		assertTrue(store.saveCopper(75));
		store.close();
		assertEquals("75", stored(context.getDatabasePath("mobi.db")));
		assertEquals("75", stored(mirror));
	}

	@Test
	public void taskStoresReportTheirSavesAndDeletesWithStorageUnmounted() {
		TaskItem task = new TaskItem();
		task.setName("a");
		task.setTaskId("k1");
		task.setPoints(5);
		// Deletion is by task id, so the id k1 removes the row saved just before.
		UnsavedStore unsaved = new UnsavedStore(context);
		unsaved.open();
		assertTrue(unsaved.saveMessage(task));
		assertEquals(1, unsaved.loadMessages().size());
		assertTrue(unsaved.deleteMessage("k1"));
		assertEquals(0, unsaved.loadMessages().size());
		unsaved.close();

		SaveStore archive = new SaveStore(context);
		archive.open();
		assertTrue(archive.saveMessage(task));
		assertEquals(1, archive.loadMessages().size());
		archive.close();
		// Storage is never set to mounted in this test, so neither task store writes the mirror.
		assertFalse(mirror.exists());
	}

	/** The one stored value, decrypted; it must not be kept in plain text. */
	private static String stored(File db) {
		// Opened read-only so the check cannot change the row it reads.
		SQLiteDatabase database = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = database.rawQuery("select nummoney from copper_message", null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		String value = c.getString(0);
		c.close();
		database.close();
		// The raw column must hold hex cipher text rather than the plain number before it is
		// decrypted.
		assertTrue(value.matches("[0-9A-F]{32}"));
		return new CryptoHelper().decrypt(value);
	}
}
