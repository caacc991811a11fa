/*
 * Appends encrypted reward records to save_message in the database at DbPathProvider's path. It
 * reads them back as TaskItem objects, newest prizetime first. Each call opens and closes its own
 * connection, so there is no close method. The fields only stage the values of the task being
 * saved.
 */
package com.fentalix.earnlist.storage;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.fentalix.crypto.CryptoHelper;
import com.fentalix.earnlist.task.TaskItem;

import java.util.ArrayList;

public final class SaveDao {
    private String dbPath;
    private CryptoHelper codec;
    private String name;
    private int type;
    private String taskKey;
    private int prizeValue;
    private int prizeType;

    public SaveDao() {
        this.codec = new CryptoHelper();
        this.dbPath = new DbPathProvider().getPath();
    }

    /**
     * Column indexes follow the create statement in saveMessage: 0 id, 1 name, 2 taskkey, 3
     * encrypted prizevalue, 4 type, 5 prizetype, 6 prizetime. A missing table, a value that fails
     * to decrypt or a points string that does not parse jumps to the catch, which returns the
     * tasks read so far, possibly none.
     */
    public final ArrayList loadMessages() {
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(this.dbPath, null);
        ArrayList messages = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = database.query("save_message", null, null,
                    null, null, null, "prizetime desc");
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                TaskItem task = new TaskItem();
                task.setName(cursor.getString(1));
                task.setTaskId(cursor.getString(2));
                task.setPoints(Integer.parseInt(this.codec.decrypt(cursor
                        .getString(3))));
                task.setType(cursor.getInt(4));
                // The prizetype column fills progress, matching saveMessage taking prizetype from
                // getProgress. prizetime fills detailC.
                task.setProgress(cursor.getInt(5));
                task.setDetailC(cursor.getString(6));
                messages.add(task);
                cursor.moveToNext();
            }
            cursor.close();
            database.close();
        } catch (Exception e) {
            if (cursor != null)
                cursor.close();
            if (database != null)
                database.close();
        }
        return messages;
    }

    /**
     * The probe cursor is never read; it only shows whether the table exists. Points are encrypted
     * as text, and type is bound as a string.
     */
    public final boolean saveMessage(TaskItem task) {
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(this.dbPath, null);
        this.name = task.getName();
        this.taskKey = task.getTaskId();
        this.prizeValue = task.getPoints();
        this.type = task.getType();
        this.prizeType = task.getProgress();

        String value = this.codec.encrypt(String
                .valueOf(this.prizeValue));
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("select * from save_message", null);
            String sql = "insert into save_message(name,taskkey,prizevalue,type,prizetype,prizetime)values(?,?,?,?,?,?)";
            // prizetime is stamped at save time through DateFormatter, not taken from the task.
            database.execSQL(sql, new Object[] { this.name, this.taskKey,
                    value, String.valueOf(this.type), this.prizeType,
                    DateFormatter.timestamp() });

        } catch (SQLException e1) {
            // Any SQLException leads here, not only a missing table. If the table already exists,
            // the create throws and the method returns false.
            try {
                database
                        .execSQL("create table save_message(id integer primary key autoincrement,name nvarchar(50),taskkey nvarchar(50),"
                                + "prizevalue nvarchar(50),type int(4),prizetype int(4),prizetime nvarchar(50))");
                String sql = "insert into save_message(name,taskkey,prizevalue,type,prizetype,prizetime)values(?,?,?,?,?,?)";
                database.execSQL(sql, new Object[] { this.name, this.taskKey,
                        value, String.valueOf(this.type), this.prizeType,
                        DateFormatter.timestamp() });

            } catch (Exception e2) {
                e2.printStackTrace();
                return false;
            }
        }
        database.close();
        if (cursor != null) {
            cursor.close();
        }
        return true;
    }
}
