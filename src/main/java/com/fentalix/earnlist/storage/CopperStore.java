/*
 * Writes the encrypted point total to copper_message in the app's private mobi.db, and also to
 * CopperDao's copy depending on a version from DatabaseSyncChecker. open must run first: it sets
 * storeVersion and opens the handle that saveCopper uses. saveCopper reports success only when the
 * local write succeeds and, below version 4, the CopperDao write succeeds too.
 */
package com.fentalix.earnlist.storage;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.fentalix.crypto.CryptoHelper;
import com.fentalix.earnlist.database.DatabaseSyncChecker;

public final class CopperStore {
    private Context context;
    private SQLiteDatabase database;
    private int storeVersion;

    public CopperStore(Context context) {
        this.context = context;
    }

    public final void open() {
        String dbPath = Environment.getExternalStorageDirectory() + "/.earn";
        DatabaseSyncChecker checker = new DatabaseSyncChecker(
                this.context, dbPath, "mobi.db");
        // The sync runs on every open, before the local handle is opened. It is given the hidden
        // .earn folder on external storage.
        this.storeVersion = checker.syncDatabases();

        // Opens a new handle only when there is none or it was closed, so calling open twice keeps
        // one connection.
        if (this.database == null || !this.database.isOpen()) {
            this.database = this.context.openOrCreateDatabase("mobi.db",
                    Context.MODE_PRIVATE, null);
        }
    }

    public final boolean saveCopper(int points) {
        boolean result = false;
        // With no mirror copy (storeVersion 4 or higher) the local write alone counts
        boolean mirrorSaved = this.storeVersion >= 4;

        CryptoHelper codec = new CryptoHelper();
        String value = codec.encrypt(String.valueOf(points));
        try {
            this.database
                    .rawQuery("select * from copper_message", null).close();
            String sql = "update copper_message set nummoney='" + value + "'";
            this.database.execSQL(sql);
            result = true;
        } catch (SQLException e) {
            this.database.execSQL("create table copper_message(nummoney nvarchar(50))");
            String sql = "insert into copper_message(nummoney) values('" + value + "')";
            this.database.execSQL(sql);
            result = true;
        } catch (Exception e) {
            result = false;
        }

        // Below storeVersion 4 it only succeeds when the copy at DbPathProvider's path is written too
        if (this.storeVersion < 4) {
            // Runs even when the local write failed, so the copy can end up with a value that
            // mobi.db lacks.
            CopperDao copperDao = new CopperDao();
            if (copperDao.saveCopper(points)) {
                mirrorSaved = true;
            }
            copperDao.close();
        }
        // Example: storeVersion 3, a local write that fails with a non-SQL error and a mirror
        // write that succeeds give false. storeVersion 5 with a successful local write gives true.
        if (!(result && mirrorSaved))
            return false;
        else
            return true;
    }

    /**
     * Returns false when open was never called or the handle is already closed.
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
