/*
 * Copies every order from ProcessedOrderStore into a new list, casting each to Order. A null store
 * result is passed on as null, while an empty one gives an empty list, so callers must tell these
 * two cases apart.
 */
package com.fentalix.serverExchange.manager;

import android.content.Context;

import com.fentalix.serverExchange.point.order.Order;
import com.fentalix.serverExchange.point.storage.ProcessedOrderStore;

import java.util.ArrayList;

public final class OrderListLoader {
    private Context context;

    public OrderListLoader(Context context) {
        this.context = context;
    }

    public final ArrayList loadOrderList() {
        ArrayList processed = new ProcessedOrderStore(this.context)
                .loadAll();
        if (processed != null) {
            ArrayList orders = new ArrayList();
            for (int i = 0;; i++) {
                if (i >= processed.size()) {
                    return orders;
                }
                orders.add((Order) processed.get(i));
            }
        }
        return null;
    }
}
