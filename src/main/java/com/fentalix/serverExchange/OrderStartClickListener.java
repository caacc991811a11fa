/*
 * On a button click, loads the stored orders through PointListLoader and submits the first one by
 * its id through LocalOrderSubmitter; an empty list gives a no-data toast instead.
 */
package com.fentalix.serverExchange;

import android.view.View;
import android.widget.Toast;

import com.fentalix.serverExchange.manager.PointListLoader;
import com.fentalix.serverExchange.point.order.Order;
import com.fentalix.serverExchange.point.sync.LocalOrderSubmitter;

import java.util.ArrayList;

final class OrderStartClickListener implements View.OnClickListener {

    private ServerAccessActivity activity;

    OrderStartClickListener(ServerAccessActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {

        ArrayList list = new PointListLoader(activity).loadPointList();

        // With no stored order there is nothing to submit; say so as the show button does.
        if (list.isEmpty()) {
            Toast.makeText(activity, "没有数据", Toast.LENGTH_LONG).show();
            return;
        }
        LocalOrderSubmitter submitter = new LocalOrderSubmitter(activity);
        // Only the order at index 0 is submitted on each click.
        submitter.submitOrder(((Order) list.get(0)).getId());

    }

}
