/*
 * Keeps one encrypted point total in copper_message of the database at the path from
 * DbPathProvider. The constructor opens that database, saveCopper writes the total and close
 * releases the connection.
 */
package com.fentalix.earnlist.storage;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.fentalix.crypto.CryptoHelper;

public final class CopperDao {
    private SQLiteDatabase database;

    public CopperDao() {
        this.database = SQLiteDatabase.openOrCreateDatabase(
                new DbPathProvider().getPath(), null);
    }

    public final void close() {
        if (this.database != null)
            this.database.close();
    }

    /**
     * The select only probes for the table. If it exists, nummoney is overwritten in every row. If
     * the probe throws, the table is created and the value inserted. The method returns true
     * whenever it returns; an exception from the create or the insert reaches the caller.
     */
    public final boolean saveCopper(int points) {

        CryptoHelper codec = new CryptoHelper();
        String value = codec.encrypt(String.valueOf(points));
        try {
            this.database
                    .rawQuery("select * from copper_message", null).close();
            String sql = "update copper_message set nummoney='" + value + "'";
            this.database.execSQL(sql);
        } catch (SQLException e) {
            this.database.execSQL("create table copper_message(nummoney nvarchar(50))");
            String sql = "insert into copper_message(nummoney) values('" + value + "')";
            this.database.execSQL(sql);
        }

        return true;
    }

}
