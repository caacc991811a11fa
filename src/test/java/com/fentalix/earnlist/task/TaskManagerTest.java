/*
 * Tests the task manager's held list and archive under Robolectric. It checks how updateTasks
 * sorts tasks by status, that pickRandomTask skips offers already held or archived, the
 * active-tasks screen's drop buttons, and that both lists survive a simulated restart. Each test
 * starts from AppHost.freshProcess(). Offers are seeded into the collection returned by
 * y.a(ctx).c(), and tasks are built with fixed points and names so that assertHeld can compare
 * them as text.
 */
package com.fentalix.earnlist.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.earnlist.ActiveTasksActivity;
import com.fentalix.earnlist.AppHost;
import com.fentalix.earnlist.R;
import com.fentalix.earnlist.storage.DbPathProvider;
import com.fentalix.earnlist.storage.SaveDao;
import com.fentalix.earnlist.storage.UnsavedMessageDao;
import com.fentalix.welcome.WelcomeViewActivity;
import com.waps.af;
import com.waps.y;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

	private final Context ctx = AppHost.context();

	@Before
	public void setUp() throws Exception {
		AppHost.freshProcess();
	}

	@Test
	public void updateTasksArchivesAtSevenAndDropsAtTwelveWithoutSkipping() {
		// Each id becomes an af entry, so every task added below has an offer behind it and none
		// is dropped for lacking one.
		for (String id : new String[] { "a", "b", "c", "x" }) {
			offer(id);
		}
		TaskManager tasks = TaskManager.getInstance(ctx);
		tasks.getTaskList().addTask(task(1, "c", 1));
		// b and a sit next to each other with status 9, so a loop that removes while walking by
		// index would pass over a. The test expects both in the archive, in list order.
		tasks.getTaskList().addTask(task(1, "b", 9));
		tasks.getTaskList().addTask(task(1, "a", 9));
		// Status 12 is expected to take x out of both lists, which leaves c as the only held task.
		tasks.getTaskList().addTask(task(1, "x", 12));

		tasks.updateTasks();

		assertEquals(1, tasks.getTaskList().size());
		assertEquals("c", tasks.getTaskList().getTask(0).getTaskId());
		// c went in with status 1 and is expected back with status 0 after updateTasks.
		assertEquals(0, tasks.getTaskList().getTask(0).getStatus());
		assertEquals(2, tasks.getArchive().getCount());
		assertEquals("b", tasks.getArchive().getTask(0).getTaskId());
		assertEquals("a", tasks.getArchive().getTask(1).getTaskId());
	}

	@Test
	public void pickRandomTaskSkipsOffersAlreadyHeldOrArchived() {
		offer("a");
		offer("b");
		TaskManager tasks = TaskManager.getInstance(ctx);
		// With a archived and no task held, b is the only offer pickRandomTask may return; once b
		// is taken, no offer is left and the second pick gives null.
		tasks.getArchive().addTask(task(1, "a", 7));
		assertEquals("b", tasks.pickRandomTask().getTaskId());
		assertNull(tasks.pickRandomTask());
	}

	@Test
	public void expiredOfferAndPageAdAreDroppedByTheirButtons() throws Exception {
		// No offer is seeded for this type 1 task, and the type 2 id carries a 16-character
		// date-time suffix after its ad id. The freshProcess below keeps only what the lists
		// stored.
		TaskManager.getInstance(ctx).getTaskList().addTask(task(1, "gone", 1));
		TaskManager.getInstance(ctx).getTaskList().addTask(task(2, "gone2012/05/01 10:00", 0));
		AppHost.freshProcess();
		AppHost.server();
		AppHost.wifi();
		// Lets the welcome screen run until it starts the next activity, so the restarted process
		// has loaded its data before the list screen is built.
		AppHost.nextStarted(Robolectric.buildActivity(WelcomeViewActivity.class).setup().get(), 30000);

		ListView list = Robolectric.buildActivity(ActiveTasksActivity.class).setup().get()
				.findViewById(R.id.active_tasks_list);
		// Each pass idles the looper so the list redraws after the previous click, then reads
		// whatever is now row 0: the expected labels are 删除 for the type 1 task first, then 丢弃 for
		// the page ad.
		for (String drop : new String[] { "删除", "丢弃" }) {
			shadowOf(Looper.getMainLooper()).idle();
			TextView button = list.getChildAt(0).findViewById(R.id.detailB);
			assertEquals(drop, button.getText().toString());
			button.performClick();
		}
		assertEquals(0, TaskManager.getInstance(ctx).getTaskList().size());
		assertEquals(0, TaskManager.getInstance(ctx).getArchive().getCount());
	}

	@Test
	public void listsPersistAcrossRestartsAndAreMirroredOnExternalStorage() throws Exception {
		// Mounted external storage makes the lists write their mirror file at DbPathProvider's
		// path during the steps below.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File mirror = new File(new DbPathProvider().getPath());
		mirror.getParentFile().mkdirs();
		// Removes any mirror left by an earlier run, so only this test's writes can be read back;
		// the finally block removes it again.
		mirror.delete();
		try {
			TaskList held = TaskManager.getInstance(ctx).getTaskList();
			ArchivedTaskList archive = TaskManager.getInstance(ctx).getArchive();
			TaskItem done = task(2, "news2012/05/01 10:00", 7);
			TaskItem open = task(1, "b", 0);
			held.addTask(done);
			held.addTask(open);
			open.setStatus(1);
			// The status change on open is saved only through updateTask; assertHeld later expects
			// status 1 from storage.
			held.updateTask(open);
			held.deleteTask(done);
			// done leaves the held list and enters the archive. Its detailC is read back after
			// this call and used as the expected stored value.
			archive.addTask(done);

			// unmounted at the restart: with a mirror present, the sync would copy it into /data/data
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
			AppHost.freshProcess();
			TaskManager after = TaskManager.getInstance(ctx);
			after.getTaskList().loadTasks();
			after.getArchive().loadTasks();
			// After the restart, both lists are read fresh from storage and must hold exactly open
			// and done.
			assertHeld(after.getTaskList().getTasks(), after.getArchive().getTasks(), done.getDetailC());

			UnsavedMessageDao unsaved = new UnsavedMessageDao(ctx);
			// The same rows read straight through the DAOs: UnsavedMessageDao gives the held tasks
			// and SaveDao the archived ones.
			assertHeld(unsaved.loadMessages(), new SaveDao().loadMessages(), done.getDetailC());
			unsaved.close();

			// With both tables dropped from mobi.db, loadTasks on the lists from before the
			// restart must still yield the same contents.
			SQLiteDatabase db = ctx.openOrCreateDatabase("mobi.db", Context.MODE_PRIVATE, null);
			db.execSQL("drop table unsaved_message");
			db.execSQL("drop table save_message");
			db.close();
			held.loadTasks();
			archive.loadTasks();
			assertHeld(held.getTasks(), archive.getTasks(), done.getDetailC());
		} finally {
			mirror.delete();
		}
	}

	/**
	 * Joins several fields into one string per task, so a single failing assertion shows every
	 * field at once. For example, open must read "b 1 1 30 任务b" (id, type, status, points, name).
	 * The archived task's status is not checked.
	 */
	private static void assertHeld(ArrayList held, ArrayList archived, String time) {
		assertEquals(1, held.size());
		TaskItem open = (TaskItem) held.get(0);
		assertEquals("b 1 1 30 任务b", open.getTaskId() + " " + open.getType() + " " + open.getStatus() + " "
				+ open.getPoints() + " " + open.getName());
		assertEquals(1, archived.size());
		TaskItem done = (TaskItem) archived.get(0);
		assertEquals("news2012/05/01 10:00 2 30 任务news2012/05/01 10:00 " + time, done.getTaskId() + " "
				+ done.getType() + " " + done.getPoints() + " " + done.getName() + " " + done.getDetailC());
	}

	private void offer(String id) {
		// Adds one af entry built around id, with package com.example.<id>, to the collection that
		// pickRandomTask draws offers from in these tests.
		y.a(ctx).c().add(new af(null, id, "", "com.example." + id, id, "30", "", new String[0]));
	}

	/**
	 * Fixed points of 30 and a name made of 任务 plus the id are what assertHeld expects back after
	 * storage.
	 */
	private static TaskItem task(int type, String id, int status) {
		TaskItem t = new TaskItem();
		t.setType(type);
		t.setTaskId(id);
		t.setName("任务" + id);
		t.setPoints(30);
		t.setStatus(status);
		return t;
	}
}
