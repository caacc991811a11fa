/*
 * Keeps the orders table, which has the same eight text columns as the orderOnline tables, and
 * adds lookup and removal by id. The constructor makes sure the table exists. Every later call
 * builds its own DbHolder, so no connection stays open from one call to the next. Reads copy
 * columns 0 to 7 into the Order setters in the order of the create statement.
 */
package com.fentalix.serverExchange.point.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fentalix.serverExchange.point.order.Order;

import java.util.ArrayList;

/**
 * Reads and writes the orders table in the TemporaryOrders database. Each method opens its own
 * connection and closes it before returning.
 */
public final class OrderStore {
    private SQLiteDatabase db;
    private Context context;

    public OrderStore(Context context) {
        DbHolder holder = new DbHolder(context);
        db = holder.open();
        this.context = context;
        String sql = "";
        sql += "id TEXT, ";
        sql += "imei TEXT, ";
        sql += "type TEXT, ";
        sql += "num TEXT, ";
        sql += "money TEXT, ";
        sql += "day TEXT, ";
        sql += "version TEXT, ";
        sql += "state TEXT ";
        // Shares the TemporaryOrders file with the orderOnline tables; IF NOT EXISTS keeps an
        // existing table and its rows as they are.
        db.execSQL("CREATE TABLE IF NOT EXISTS orders (" + sql + ")");
        db.close();
    }

    public final ArrayList loadAll() {
        db = new DbHolder(context).open();
        ArrayList list = new ArrayList();
        Cursor cursor = db.rawQuery("select * from orders", null);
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
        // Null input is dropped before any connection is opened.
        if (obj == null) {
            return;
        }
        db = new DbHolder(context).open();
        Order order = (Order) obj;
        // values are bound as text; missing values are stored as "null" like before
        String sql = "insert into orders (id,imei,type,num,money,day,version,state) values (?,?,?,?,?,?,?,?) ";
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
        if (db != null) {
            db.execSQL(sql, args);
            db.close();
        }
    }

    /**
     * Deletes every row whose id equals String.valueOf(id); a null argument becomes "null" and so
     * removes rows that were saved from an Order with no id.
     */
    public final void deleteById(String id) {
        db = new DbHolder(context).open();
        String sql = "DELETE FROM orders WHERE id=?";
        db.execSQL(sql, new Object[]{String.valueOf(id)});
        db.close();
    }

    /**
     * Returns a list because id has no unique constraint and save does not check for duplicates.
     * For example, saving the same Order twice and then looking up its id gives two entries, while
     * an unknown id gives an empty list.
     */
    public final ArrayList findById(String id) {
        db = new DbHolder(context).open();
        ArrayList list = new ArrayList();
        String sql = "select * from orders where id=?";
        // The id is turned into text the same way save stores it, so lookups match the values that
        // were saved.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});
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
}
