/*
 * Stores Order rows in the orderOnlineUn table of the TemporaryOrders database. The table is
 * created in the constructor only if it is missing. After that, loadAll, save and clear each get a
 * fresh connection from a new DbHolder and close it before they return, so no handle stays open
 * between calls. Column positions 0 to 7 feed the Order setters, which ties loadAll to the column
 * order declared here.
 */
package com.fentalix.serverExchange.point.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fentalix.serverExchange.point.order.Order;

import java.util.ArrayList;

public final class UnfinishedOrderStore {
    private SQLiteDatabase db;
    private Context context;

    public UnfinishedOrderStore(Context context) {
        DbHolder holder = new DbHolder(context);
        db = holder.open();
        this.context = context;
        String sql = "";
        sql += "id TEXT ,";
        sql += "imei TEXT ,";
        sql += "type TEXT ,";
        sql += "num TEXT ,";
        sql += "money TEXT ,";
        sql += "day TEXT ,";
        sql += "version TEXT ,";
        sql += "state TEXT ";
        // IF NOT EXISTS keeps rows from earlier runs, and it also means a new column list here has
        // no effect on a table that already exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS orderOnlineUn (" + sql + ")");
        db.close();
    }

    public final ArrayList loadAll() {
        db = new DbHolder(context).open();
        ArrayList list = new ArrayList();
        Cursor cursor = db.rawQuery("select * from orderOnlineUn", null);
        while (cursor.moveToNext()) {
            Order order = new Order();
            order.setId(cursor.getString(0));
            order.setImei(cursor.getString(1));
            order.setType(cursor.getString(2));
            order.setNum(cursor.getString(3));
            order.setMoney(cursor.getString(4));
            order.setDay(cursor.getString(5));
            order.setVersion(cursor.getString(6));
            order.setState(cursor.getString(7));
            list.add(order);
        }
        cursor.close();
        db.close();
        return list;
    }

    public final void save(Object obj) {
        // A null order is ignored before any database work.
        if (obj == null) return;
        db = new DbHolder(context).open();
        Order order = (Order) obj;
        // values are bound as text; missing values are stored as "null" like before
        String sql = "insert into orderOnlineUn (id,imei,type,num,money,day,version,state) values (?,?,?,?,?,?,?,?) ";
        Object[] args = {
                String.valueOf(order.getId()),
                String.valueOf(order.getImei()),
                String.valueOf(order.getType()),
                String.valueOf(order.getNum()),
                String.valueOf(order.getMoney()),
                String.valueOf(order.getDay()),
                String.valueOf(order.getVersion()),
                String.valueOf(order.getState())
        };
        // Values go in as bound arguments, in the same order as the column list above.
        db.execSQL(sql, args);
        db.close();
    }

    public final boolean clear() {
        db = new DbHolder(context).open();
        ArrayList list = new ArrayList();
        // Clears all rows but keeps the table. The method reports true whenever execSQL returns
        // without throwing.
        db.execSQL("delete from orderOnlineUn");
        db.close();
        return true;
    }
}
