/*
 * Private mobi.db counterpart of UnsavedMessageDao: it saves, lists, updates and deletes TaskItem
 * records in unsaved_message by task key. open must run before any other call. It syncs the
 * databases through DatabaseSyncChecker, keeps the returned storeVersion and opens the handle.
 * Below storeVersion 4 every write is repeated through a fresh UnsavedMessageDao, and a failed
 * local read is answered from it. At 4 or above only mobi.db is used. Each method combines the
 * local and mirror outcomes differently.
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

public final class UnsavedStore {
    private SQLiteDatabase database;
    private Context context;
    private CryptoHelper codec;
    private String name;
    private int type;
    private String taskKey;
    private int status;
    private int prizeValue;
    private int prizeType;
    /**
     * Stays 0 until open runs, so before then every method takes the below-4 mirror paths.
     */
    private int storeVersion;

    public UnsavedStore(Context context) {
        this.codec = new CryptoHelper();
        this.context = context;
    }

    public final void open() {
        String dbPath = Environment.getExternalStorageDirectory() + "/.earn";
        DatabaseSyncChecker checker = new DatabaseSyncChecker(
                this.context, dbPath, "mobi.db");
        this.storeVersion = checker.syncDatabases();

        // Keeps an existing open handle, so repeated open calls share one connection.
        if (this.database == null || !this.database.isOpen()) {
            this.database = this.context.openOrCreateDatabase("mobi.db",
                    Context.MODE_PRIVATE, null);
        }
    }

    /**
     * Inserts locally as UnsavedMessageDao.saveMessage does. A failed local create or insert
     * returns false before the mirror is touched.
     */
    public final boolean saveMessage(TaskItem task) {
        // With no mirror copy (storeVersion 4 or higher) the local insert alone counts
        boolean result = this.storeVersion >= 4;
        this.name = task.getName();
        this.taskKey = task.getTaskId();
        this.prizeValue = task.getPoints();
        this.type = task.getType();
        this.prizeType = task.getProgress();
        this.status = task.getStatus();
        Cursor cursor = null;

        String value = this.codec.encrypt(String
                .valueOf(this.prizeValue));
        try {
            cursor = this.database.rawQuery(
                    "select * from unsaved_message", null);
            String sql = "insert into unsaved_message(name,taskkey,prizevalue,type,prizetype,status)values(?,?,?,?,?,?)";
            this.database.execSQL(sql, new Object[] { this.name,
                    this.taskKey, value, String.valueOf(this.type),
                    this.prizeType, this.status });
        } catch (Exception e1) {
            try {
                this.database
                        .execSQL("create table unsaved_message(id integer primary key autoincrement,name nvarchar(50),taskkey nvarchar(50),"
                                + "prizevalue nvarchar(50),type int(4),prizetype int(4),status int(4))");
                String sql = "insert into unsaved_message(name,taskkey,prizevalue,type,prizetype,status)values(?,?,?,?,?,?)";
                this.database.execSQL(sql, new Object[] { this.name,
                        this.taskKey, value, String.valueOf(this.type),
                        this.prizeType, this.status });

            } catch (Exception e2) {
                e2.printStackTrace();
                return false;
            }
        }
        // Below storeVersion 4 the result is the one of the copy kept at DbPathProvider's path
        if (this.storeVersion < 4) {
            // Reached only after a local success. Example: storeVersion 3, mirror insert fails:
            // result stays false. storeVersion 4 skips this block and returns true.
            UnsavedMessageDao unsavedMessageDao = new UnsavedMessageDao(
                    this.context);
            if (unsavedMessageDao.saveMessage(task)) {
                result = true;
            }
            unsavedMessageDao.close();
        }

        if ((cursor != null)) {
            cursor.close();
        }

        return result;
    }

    /**
     * Returns true only when both deletes (the mirror's only below storeVersion 4) ran without
     * error. A task key that matches no row still counts as success.
     */
    public final boolean deleteMessage(String taskKey) {
        boolean mirrorDeleted = this.storeVersion >= 4;
        boolean result = false;
        try {
            String sql = "delete from unsaved_message where taskkey=?";
            this.database.execSQL(sql, new Object[] { taskKey });
            result = true;
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // The mirror delete runs even when the local one failed. The two copies can then differ
        // while the call reports false.
        if (this.storeVersion < 4) {
            UnsavedMessageDao dao = new UnsavedMessageDao(this.context);
            if (dao.deleteMessage(taskKey)) {
                mirrorDeleted = true;
            }
            dao.close();
        }
        if (!(mirrorDeleted && result))
            return false;
        else
            return true;
    }

    /**
     * Any exception, including one row whose value fails to decrypt or parse, drops the rows read
     * so far below version 4 and returns the mirror's list instead. At version 4 or above the
     * partial local list is returned.
     */
    public final ArrayList loadMessages() {
        ArrayList messages = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = this.database.query("unsaved_message", null, null,
                    null, null, null, "id desc");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                TaskItem task = new TaskItem();
                task.setName(cursor.getString(1));
                task.setTaskId(cursor.getString(2));
                task.setPoints(Integer.parseInt(this.codec.decrypt(cursor
                        .getString(3))));
                task.setType(cursor.getInt(4));
                task.setProgress(cursor.getInt(5));
                task.setStatus(cursor.getInt(6));
                messages.add(task);
                cursor.moveToNext();
            }
            cursor.close();
        } catch (Exception e) {
            if (cursor != null)
                cursor.close();
            if (this.storeVersion < 4) {
                UnsavedMessageDao dao = new UnsavedMessageDao(this.context);
                messages = dao.loadMessages();
                dao.close();
            }
        }
        return messages;
    }

    /**
     * The result reflects only the local update. A key with no matching row still gives true.
     */
    public final boolean updateMessage(TaskItem task) {
        boolean result = false;
        String value = this.codec.encrypt(String
                .valueOf(task.getPoints()));
        try {
            String sql = "update unsaved_message set name=?,prizevalue=?,type=?,prizetype=?,status=? where taskkey=?";
            this.database.execSQL(sql, new Object[] { task.getName(), value,
                    String.valueOf(task.getType()), task.getProgress(),
                    task.getStatus(), task.getTaskId() });
            result = true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // The mirror update runs whatever the local outcome was, and its own result is ignored.
        if (this.storeVersion < 4) {
            UnsavedMessageDao unsavedMessageDao = new UnsavedMessageDao(
                    this.context);
            unsavedMessageDao.updateMessage(task);
            unsavedMessageDao.close();
        }
        return result;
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
