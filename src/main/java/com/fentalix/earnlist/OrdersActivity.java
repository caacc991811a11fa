/*
 * Lists the entries that PointListLoader returns. onCreate loads them into orders, starts two data
 * services, shows a cancelable loading dialog and registers OrdersReceiver for the getDataPro,
 * getDataUn, sdDel and submitOver broadcasts. showOrders then reveals either the empty hint or the
 * list and closes the dialog. The orders list is cleared when the screen is destroyed.
 */
package com.fentalix.earnlist;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.earnlist.account.AccountManager;
import com.fentalix.earnlist.exchange.ExchangeList;
import com.fentalix.earnlist.shake.ShakeCounter;
import com.fentalix.earnlist.task.TaskManager;
import com.fentalix.earnlist.view.LoadingDialog;
import com.fentalix.serverExchange.manager.PointListLoader;
import com.fentalix.serverExchange.manager.ProDataServiceStarter;
import com.fentalix.serverExchange.manager.UnDataServiceStarter;

import java.util.ArrayList;

public class OrdersActivity extends Activity
{
  ListView   listView;
  OrdersAdapter adapter;
  ExchangeList dataHelper;
  ArrayList  orders;
  LoadingDialog   loadingDialog;



  /**
   * Runs first in onCreate so that orders is set before anything reads it; showOrders and
   * onDestroy use it without a null check.
   */
  final void loadOrders()
  {
    PointListLoader localPointListLoader = new PointListLoader(this);
    this.orders = localPointListLoader.loadPointList();
    ProDataServiceStarter localProDataServiceStarter = new ProDataServiceStarter(this);
    localProDataServiceStarter.startProDataService();
    UnDataServiceStarter localUnDataServiceStarter = new UnDataServiceStarter(this);
    localUnDataServiceStarter.startUnDataService();
  }

  // Shows the empty hint or the order list, then closes the loading dialog
  static void showOrders(OrdersActivity activity)
  {
    TextView emptyView = (TextView)activity.findViewById(R.id.orders_empty_text);
    // An empty list shows only the hint; a non-empty list makes the ListView visible and tells the
    // adapter to redraw.
    if (activity.orders.size() == 0) {
      emptyView.setVisibility(View.VISIBLE);
    } else {
      activity.listView.setVisibility(View.VISIBLE);
      activity.adapter.notifyDataSetChanged();
    }
    activity.loadingDialog.cancel();
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.orders_list);
    // The orders are loaded before the adapter is created, so the adapter is built after orders is
    // set.
    loadOrders();
    ExchangeList localExchangeList = new ExchangeList(this);
    this.dataHelper = localExchangeList;
    OrdersAdapter localOrdersAdapter = new OrdersAdapter(this, this);
    this.adapter = localOrdersAdapter;
    ListView localListView = (ListView)findViewById(R.id.active_tasks_list);
    this.listView = localListView;
    ListView localListView2 = this.listView;
    OrdersAdapter localOrdersAdapter2 = this.adapter;
    localListView2.setAdapter(localOrdersAdapter2);
    LoadingDialog   localLoadingDialog = new LoadingDialog(this);
    this.loadingDialog = localLoadingDialog;
    // Cancelable, so the user can dismiss the dialog with back before showOrders closes it.
    this.loadingDialog.setCancelable(true);
    this.loadingDialog.show();
    IntentFilter localIntentFilter1 = new IntentFilter();
    localIntentFilter1.addAction("com.fentalix.serverExchange.getDataPro");
    localIntentFilter1.addAction("com.fentalix.serverExchange.getDataUn");
    localIntentFilter1.addAction("com.fentalix.serverExchange.sdDel");
    localIntentFilter1.addAction("com.fentalix.serverExchange.submitOver");
    IntentFilter localIntentFilter2 = new IntentFilter(localIntentFilter1);
    // The receiver field is declared last but is initialized at construction, before onCreate
    // runs, so it is non-null here.
    registerReceiver(this.receiver, localIntentFilter2);
  }

  protected void onDestroy()
  {
    this.orders.clear();
    unregisterReceiver(this.receiver);
    super.onDestroy();
  }

  public void onRestoreInstanceState(Bundle bundle) {
    AccountManager.getInstance(this).restoreFromBundle(bundle);
    ShakeCounter.getInstance(this).restoreState(bundle);
    TaskManager.getInstance(this).restoreTasks();
  }

  protected void onSaveInstanceState(Bundle bundle) {
    AccountManager.getInstance(this).saveToBundle(bundle);
    ShakeCounter.getInstance(this).saveState(bundle);
    TaskManager.getInstance(this);
    super.onSaveInstanceState(bundle);
  }

  private BroadcastReceiver receiver = new OrdersReceiver(this);
}
