/*
 * Stores one ShakeState, an encrypted count plus a date string, in show_message of the database at
 * DbPathProvider's path. The constructor opens the connection, loadShow and saveShow share it, and
 * close releases it.
 */
package com.fentalix.earnlist.storage;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.fentalix.crypto.CryptoHelper;
import com.fentalix.earnlist.shake.ShakeState;

public final class ShowMessageDao {
    private CryptoHelper codec;
    private SQLiteDatabase database;

    public ShowMessageDao() {
        this.codec = new CryptoHelper();
        this.database = SQLiteDatabase.openOrCreateDatabase(
                new DbPathProvider().getPath(), null);
    }

    /**
     * Reads only the first row: column 1 is count and column 2 is modifydate. A missing table
     * leaves the new ShakeState's defaults. Other exceptions, such as a count that does not parse,
     * reach the caller after the cursor is closed.
     */
    public final ShakeState loadShow() {
        Cursor cursor = null;
        ShakeState state = new ShakeState();
        try {
            cursor = this.database.rawQuery("select * from show_message", null);
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                state.count = Integer.parseInt(this.codec.decrypt(cursor
                        .getString(1)));
                state.date = cursor.getString(2);
            }
        } catch (SQLException e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return state;
    }

    /**
     * Keeps a single row. It inserts when the table is empty. Otherwise it updates with no where
     * clause, which rewrites every row.
     */
    public final boolean saveShow(ShakeState state) {
        boolean result = false;

        String count = this.codec.encrypt(String.valueOf(state.count));

        try {
            Cursor cursor = this.database.rawQuery("select * from show_message",
                    null);

            cursor.moveToFirst();
            if (cursor.isAfterLast()) {
                String sql = "insert into show_message(count,modifydate)values(?,?)";
                this.database.execSQL(sql, new Object[] { count, state.date });
                result = true;
            } else {
                String sql = "update show_message set count=?,modifydate=?";
                this.database.execSQL(sql, new Object[] { count, state.date });
                result = true;
            }
            cursor.close();
        } catch (Exception e1) {
            // A missing table is created with the row. Exceptions from here reach the caller.
            this.database
                    .execSQL("CREATE TABLE show_message(id integer primary key autoincrement,count nvarchar(50),"
                            + "modifydate nvarchar(40))");
            String sql = "insert into show_message(count,modifydate)values(?,?)";
            this.database.execSQL(sql, new Object[] { count, state.date });
            result = true;
        }
        // Every path that returns has set result to true; failures surface as exceptions instead.
        return result;
    }

    public final void close() {
        if (this.database != null)
            this.database.close();
    }
}
