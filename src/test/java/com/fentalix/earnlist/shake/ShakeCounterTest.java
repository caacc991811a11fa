/*
 * Tests the shake allowance's day handling and its storage. The first test feeds ShakeCounter time
 * answers directly through onStreamReceived. An answer with today's date gives 15 shakes; after
 * one shake is used and the counter released, a cut-off answer still gives the same day's 14. The
 * second test writes through ShowStore and ShowMessageDao with storage mounted and then removed,
 * and checks which copy each one reads. tearDown deletes the mirror database file at the path
 * DbPathProvider gives.
 */
package com.fentalix.earnlist.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.fentalix.earnlist.AppHost;
import com.fentalix.earnlist.common.StoragePaths;
import com.fentalix.earnlist.storage.DbPathProvider;
import com.fentalix.earnlist.storage.ShowMessageDao;
import com.fentalix.earnlist.storage.ShowStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ShakeCounterTest {

	private final Context context = AppHost.context();
	/**
	 * The external mirror file, deleted after each test so that state saved by one test cannot be
	 * read by the next.
	 */
	private final File mirror = new File(new DbPathProvider().getPath());

	@Before
	public void setUp() throws Exception {
		AppHost.freshProcess();
		// made by the app's start (StartupThread)
		new File(StoragePaths.earnDir).mkdirs();
	}

	@After
	public void tearDown() {
		mirror.delete();
	}

	@Test
	public void timeAnswerGivesTheLocalClocksDayFormAndACutAnswerFallsBackToTheLocalDay() {
		Calendar now = Calendar.getInstance();
		ShakeCounter counter = ShakeCounter.getInstance(context);
		// Calendar months are 0-based, so 1 is added to give a month from 1 to 12.
		counter.onStreamReceived(answer("<time><year>" + now.get(Calendar.YEAR) + "</year><month>"
				+ (now.get(Calendar.MONTH) + 1) + "</month><day>" + now.get(Calendar.DAY_OF_MONTH) + "</day></time>"), null, 0);
		assertEquals(15, counter.getShakeCount());
		counter.consumeShake();
		// Released before getInstance is called again, so the second answer goes to a counter
		// obtained afresh.
		counter.release();

		counter = ShakeCounter.getInstance(context);
		// The answer breaks off mid-tag and its year 2001 is not used: the count stays at the
		// local day's 14 rather than resetting to 15.
		counter.onStreamReceived(answer("<time><year>2001</year><mon"), null, 0);
		assertEquals(14, counter.getShakeCount());
		counter.release();
	}

	@Test
	public void storeMirrorsTheCountOnMountedStorageAndFallsBackToTheMirrorWithoutItsTable() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShowStore store = new ShowStore(context);
		store.open();
		// Written through the mirror DAO before any store save, so the store's first load must
		// come from the mirror.
		ShowMessageDao earlier = new ShowMessageDao();
		earlier.saveShow(state(9, "2030/05/06"));
		earlier.close();
		assertState(9, "2030/05/06", store.loadShow());

		assertTrue(store.saveShow(state(8, "2030/05/07")));
		assertState(8, "2030/05/07", store.loadShow());
		ShowMessageDao dao = new ShowMessageDao();
		// With storage mounted, each store save is also written to the mirror.
		assertState(8, "2030/05/07", dao.loadShow());
		dao.close();
		store.close();

		// With storage removed, saves go only to the store: it reads 7 while the mirror still
		// holds 8.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		store = new ShowStore(context);
		store.open();
		assertTrue(store.saveShow(state(7, "2030/05/07")));
		assertState(7, "2030/05/07", store.loadShow());
		store.close();
		dao = new ShowMessageDao();
		assertState(8, "2030/05/07", dao.loadShow());
		dao.close();
	}

	private static ByteArrayInputStream answer(String text) {
		return new ByteArrayInputStream(text.getBytes());
	}

	private static ShakeState state(int count, String date) {
		ShakeState s = new ShakeState();
		s.count = count;
		s.date = date;
		return s;
	}

	private static void assertState(int count, String date, ShakeState s) {
		assertEquals(count, s.count);
		assertEquals(date, s.date);
	}
}
