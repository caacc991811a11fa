/*
 * Opens the private TemporaryOrders SQLite database on the given context; each open() call first
 * closes the handle this same holder returned before.
 */
package com.fentalix.serverExchange.point.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class DbHolder {
    private Context context;
    private SQLiteDatabase database;

    public DbHolder(Context context) {
        this.context = context;
    }

    public final SQLiteDatabase open() {
        if (database != null) {
            database.close();
        }
        database = context.openOrCreateDatabase("TemporaryOrders", Context.MODE_PRIVATE, null);
        return database;
    }
}
