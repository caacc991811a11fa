/*
 * Manages TaskItem records in unsaved_message of the database at DbPathProvider's path. It
 * inserts, creating the table on demand, lists newest id first, and updates and deletes by task
 * key. The constructor opens one connection that every method uses until close. Points are stored
 * encrypted, status has its own column, and the staging fields hold the last saved task.
 */
package com.fentalix.earnlist.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.fentalix.crypto.CryptoHelper;
import com.fentalix.earnlist.task.TaskItem;

import java.util.ArrayList;

public final class UnsavedMessageDao {

    private CryptoHelper codec;
    private Context context;
    private SQLiteDatabase database;
    private String name;
    private int type;
    private String taskKey;
    private int status;
    private int prizeValue;
    private int prizeType;

    public UnsavedMessageDao(Context context) {
        this.codec = new CryptoHelper();
        this.context = context;
        this.database = SQLiteDatabase.openOrCreateDatabase(
                new DbPathProvider().getPath(), null);
    }

    /**
     * Columns: 1 name, 2 taskkey, 3 encrypted prizevalue, 4 type, 5 prizetype into progress, 6
     * status. Ordering by id desc puts the latest insert first. On any exception, the tasks read
     * so far are returned.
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
        }
        return messages;
    }

    /**
     * Matches by taskkey, so every row with that key is changed. A key with no row still returns
     * true; only an SQLException gives false.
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
        return result;
    }

    /**
     * Removes every row with the key. A key that matches nothing still returns true.
     */
    public final boolean deleteMessage(String taskKey) {

        boolean result = false;

        try {
            String sql = "delete from unsaved_message where taskkey=?";
            this.database.execSQL(sql, new Object[] { taskKey });
            result = true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Ends the connection opened in the constructor; queries on this object fail after it.
     */
    public final void close() {
        if (this.database != null)
            this.database.close();
    }

    /**
     * Inserts without checking taskkey, so saving the same task twice gives two rows, and
     * updateMessage and deleteMessage then affect both. The probe select decides whether the table
     * must be created first.
     */
    public final boolean saveMessage(TaskItem task) {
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
                // The declared column types here differ from those in UnsavedStore's create.
                // SQLite treats them only as affinity hints. The column order, which loadMessages
                // reads by index, is the same.
                this.database
                        .execSQL("create table unsaved_message(id integer primary key autoincrement,name nvarchar(50),taskkey nvarchar(50),"
                                + "prizevalue int(8),type int(4),prizetype nvarchar(50),status int(4))");
                String sql = "insert into unsaved_message(name,taskkey,prizevalue,type,prizetype,status)values(?,?,?,?,?,?)";
                this.database.execSQL(sql, new Object[] { this.name,
                        this.taskKey, value, String.valueOf(this.type),
                        this.prizeType, this.status });

            } catch (Exception e2) {
                e2.printStackTrace();
                return false;
            }
        }
        if ((cursor != null)) {
            cursor.close();
        }
        return true;
    }

}
