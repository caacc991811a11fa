package com.fentalix.serverExchange;

import android.view.View;

import com.fentalix.serverExchange.manager.PointListLoader;
import com.fentalix.serverExchange.point.order.Order;
import com.fentalix.serverExchange.point.sync.LocalOrderSubmitter;

import java.util.ArrayList;

/**
 * Submits the first stored order.
 */
final class OrderStartClickListener implements View.OnClickListener {

    private ServerAccessActivity activity;

    OrderStartClickListener(ServerAccessActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {

        ArrayList list = new PointListLoader(activity).loadPointList();

        LocalOrderSubmitter subRunnable = new LocalOrderSubmitter(activity);
        // Needs at least one stored order; on an empty store get(0) throws.
        subRunnable.submitOrder(((Order) list.get(0)).getId());

    }

}
