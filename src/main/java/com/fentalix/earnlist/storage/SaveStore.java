/*
 * Appends and lists encrypted reward records in save_message of the app's private mobi.db, and
 * below storeVersion 4 keeps SaveDao's copy in step. open must be called first. It runs
 * DatabaseSyncChecker and sets storeVersion. That value decides whether saves are mirrored and
 * whether a failed local read falls back to SaveDao. The staging fields hold the task being saved.
 */
package com.fentalix.earnlist.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.fentalix.crypto.CryptoHelper;
import com.fentalix.earnlist.database.DatabaseSyncChecker;
import com.fentalix.earnlist.task.TaskItem;

import java.util.ArrayList;

public final class SaveStore {

    private boolean mounted;
    private Context context;
    private SQLiteDatabase database;
    private CryptoHelper codec;
    private String name;
    private int type;
    private int prizeValue;
    private int prizeType;
    private String taskKey;
    private int storeVersion;

    /**
     * mounted is read once here.
     */
    public SaveStore(Context context) {
        StorageState state = new StorageState();
        String status = Environment.getExternalStorageState();
        // The comparison is with MEDIA_MOUNTED only, so a read-only mount counts as not mounted.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            state.mounted = true;
        } else {
            state.mounted = false;
        }
        this.mounted = state.mounted;

        this.codec = new CryptoHelper();

        this.context = context;
    }

    public final void open() {
        String dbPath = Environment.getExternalStorageDirectory() + "/.earn";
        DatabaseSyncChecker checker = new DatabaseSyncChecker(
                this.context, dbPath, "mobi.db");
        // Each open syncs the .earn folder on external storage with mobi.db before the handle is
        // opened.
        this.storeVersion = checker.syncDatabases();

        // Keeps an existing open handle, so repeated open calls share one connection.
        if (this.database == null || !this.database.isOpen()) {
            this.database = this.context.openOrCreateDatabase("mobi.db",
                    Context.MODE_PRIVATE, null);
        }
    }

    /**
     * Uses the same probe-then-create insert as SaveDao, but on the handle from open, which stays
     * open after the call.
     */
    public final boolean saveMessage(TaskItem task) {
        // With no mirror copy (storeVersion 4 or higher) the local insert alone counts
        boolean result = this.storeVersion >= 4;
        this.name = task.getName();
        this.taskKey = task.getTaskId();
        this.prizeValue = task.getPoints();
        this.type = task.getType();
        this.prizeType = task.getProgress();

        String value = this.codec.encrypt(String
                .valueOf(this.prizeValue));
        Cursor cursor = null;
        try {
            cursor = this.database.rawQuery("select * from save_message", null);
            String sql = "insert into save_message(name,taskkey,prizevalue,type,prizetype,prizetime)values(?,?,?,?,?,?)";
            this.database.execSQL(sql, new Object[] { this.name,
                    this.taskKey, value, String.valueOf(this.type),
                    this.prizeType, DateFormatter.timestamp() });

        } catch (SQLException e1) {
            try {
                this.database
                        .execSQL("create table save_message(id integer primary key autoincrement,name nvarchar(50),taskkey nvarchar(50),"
                                + "prizevalue nvarchar(50),type int(4),prizetype int(4),prizetime nvarchar(50))");
                String sql = "insert into save_message(name,taskkey,prizevalue,type,prizetype,prizetime)values(?,?,?,?,?,?)";
                this.database.execSQL(sql, new Object[] { this.name,
                        this.taskKey, value, String.valueOf(this.type),
                        this.prizeType, DateFormatter.timestamp() });
            } catch (Exception e) {
                e.printStackTrace();
                // A failed local create or insert returns here, before the mirror step, so SaveDao
                // is not written.
                return false;
            }
        }
        // Below storeVersion 4 the result is the one of the copy kept at DbPathProvider's path
        if (this.storeVersion < 4) {
            // Only reached after a local success. Example: storeVersion 2, local insert succeeds,
            // SaveDao insert fails: result stays false. storeVersion 4 skips this and returns
            // true.
            SaveDao dao = new SaveDao();
            if (dao.saveMessage(task)) {
                result = true;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Uses the same column layout as SaveDao.loadMessages. Any exception ends the loop. Below
     * version 4 the partial list is replaced by SaveDao's list. At version 4 or above the partial
     * list is returned.
     */
    public final ArrayList loadMessages() {
        ArrayList messages = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = this.database.query("save_message", null, null,
                    null, null, null, "prizetime desc");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                TaskItem task = new TaskItem();
                task.setName(cursor.getString(1));
                task.setTaskId(cursor.getString(2));
                task.setPoints(Integer.parseInt(this.codec.decrypt(cursor
                        .getString(3))));
                task.setType(cursor.getInt(4));
                task.setProgress(cursor.getInt(5));
                task.setDetailC(cursor.getString(6));
                messages.add(task);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            if (cursor != null)
                cursor.close();
            if (this.storeVersion < 4) {
                SaveDao dao = new SaveDao();
                messages = dao.loadMessages();
            }
        }
        return messages;
    }

    /**
     * Returns true only when it closed an open handle.
     */
    public final boolean close() {
        boolean result = false;
        if ((this.database != null) && (this.database.isOpen())) {
            this.database.close();
            result = true;
        }
        return result;
    }

}
