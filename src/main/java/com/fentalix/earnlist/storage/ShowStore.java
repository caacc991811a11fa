/*
 * Does on the app's private mobi.db what ShowMessageDao does: saveShow keeps one encrypted count
 * and date in show_message, and loadShow reads it back. open must run first to sync the databases,
 * set storeVersion and open the handle. Below storeVersion 4, saves are also written through
 * ShowMessageDao, and a failed local read falls back to it.
 */
package com.fentalix.earnlist.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.fentalix.crypto.CryptoHelper;
import com.fentalix.earnlist.shake.ShakeState;
import com.fentalix.earnlist.database.DatabaseSyncChecker;

public final class ShowStore {

    private Context context;
    private SQLiteDatabase database;
    private CryptoHelper codec;
    private int storeVersion;

    public ShowStore(Context context) {
        this.codec = new CryptoHelper();
        this.context = context;
    }

    public final void open() {
        String dbPath = Environment.getExternalStorageDirectory() + "/.earn";
        DatabaseSyncChecker checker = new DatabaseSyncChecker(
                this.context, dbPath, "mobi.db");
        // Runs on every open, before the local handle is opened.
        this.storeVersion = checker.syncDatabases();

        if (this.database == null || !this.database.isOpen()) {
            this.database = this.context.openOrCreateDatabase("mobi.db",
                    Context.MODE_PRIVATE, null);
        }
    }

    public final boolean saveShow(ShakeState state) {
        boolean result = false;
        // With no mirror copy (storeVersion 4 or higher) the local write alone counts
        boolean mirrorSaved = this.storeVersion >= 4;

        // The mirror DAO opens its own database in its constructor, before the local write.
        ShowMessageDao dao = new ShowMessageDao();

        String count = this.codec.encrypt(String.valueOf(state.count));

        // Uses the same single-row insert-or-update as ShowMessageDao.saveShow.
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
        // Below storeVersion 4 the result is the one of the copy kept at DbPathProvider's path
        if (this.storeVersion < 4) {
            if (dao.saveShow(state)) {
                mirrorSaved = true;
            }
            dao.close();
        }
        // Each write either sets its flag or throws, so a call that returns yields true. Below
        // version 4 ShowMessageDao.saveShow only returns true, and at 4 or above mirrorSaved
        // starts true.
        return mirrorSaved;
    }

    /**
     * Reads only the first row. A missing local table below version 4 replaces the empty state
     * with ShowMessageDao's. A count that fails to parse is not an SQLException, so it reaches the
     * caller after the cursor is closed.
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
            if (this.storeVersion < 4) {
                ShowMessageDao dao = new ShowMessageDao();
                state = dao.loadShow();
                dao.close();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return state;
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
