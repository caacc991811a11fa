package com.fentalix.serverExchange.manager;

import android.content.Context;

import com.fentalix.serverExchange.point.order.Order;
import com.fentalix.serverExchange.point.storage.ProcessedOrderStore;

import java.util.ArrayList;

/**
 * Loads processed orders into a new list.
 */
public final class OrderListLoader {
    private Context context;

    public OrderListLoader(Context paramContext) {
        this.context = paramContext;
    }

    public final ArrayList loadOrderList() {
        ArrayList localArrayList1 = new ProcessedOrderStore(this.context)
                .loadAll();
        // A null store result gives null, not an empty list.
        if (localArrayList1 != null) {
            ArrayList localArrayList2 = new ArrayList();
            for (int i = 0;; i++) {
                if (i >= localArrayList1.size()) {
                    return localArrayList2;
                }
                // Each element must be an Order, or the cast throws.
                localArrayList2.add((Order) localArrayList1.get(i));
            }
        }
        return null;
    }
}
