/*
 * Lets the user pick a prize in a gallery and spend points on it. Selecting a gallery item posts a
 * PaymentFormUpdater for that position after 200 ms. The exchange button checks the point balance
 * and the account that the prize's detail type needs, then shows either an error dialog or a
 * confirmation whose confirm button runs ExchangeSubmitListener. The outcome returns through
 * onResult, which on success creates an order and listens for the submitOver broadcast. The
 * button's label and clickability follow a three-value state.
 */
package com.fentalix.earnlist;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentalix.earnlist.account.AccountManager;
import com.fentalix.earnlist.adapter.PrizeAdapter;
import com.fentalix.earnlist.exchange.ExchangeCallback;
import com.fentalix.earnlist.exchange.ExchangeItem;
import com.fentalix.earnlist.exchange.ExchangeList;
import com.fentalix.earnlist.shake.ShakeCounter;
import com.fentalix.earnlist.task.TaskManager;
import com.fentalix.earnlist.util.AppUtils;
import com.fentalix.earnlist.util.DebugLog;
import com.fentalix.earnlist.util.Navigator;
import com.fentalix.earnlist.view.MessageDialog;
import com.fentalix.earnlist.view.PointsCountTextView;
import com.fentalix.earnlist.view.TipToast;
import com.fentalix.serverExchange.point.sync.OrderCreator;
import com.fentalix.tool.StringUtils;

import java.util.ArrayList;

public class ExchangeActivity extends Activity
  implements View.OnClickListener, AdapterView.OnItemSelectedListener, ExchangeCallback
{
  ExchangeList exchangeData;
  private Gallery gallery;
  private PrizeAdapter galleryAdapter;
  private Handler handler = new Handler();
  TextView hintView;
  TextView accountLabel;
  EditText accountInput;
  Button exchangeButton;
  Context context;
  private TextWatcher textWatcher = new TextChangeWatcher(this);
  /**
   * Static, so the button state outlives this activity instance. A new instance applies the last
   * state in onCreate; for example, 2 keeps the button disabled with the succeeded text.
   */
  private static int state = 0;
  BroadcastReceiver receiver = new SubmitResultReceiver(this);

  /**
   * 0 means idle and clickable, 1 means submitting and 2 means succeeded, both not clickable. Any
   * other value is stored but leaves the button unchanged.
   */
  final void setState(int newState) {
    state = newState;
    switch (state) {
    case 0:
      this.exchangeButton.setText(R.string.exchange_button_text);
      this.exchangeButton.setClickable(true);
      break;
    case 1:
      this.exchangeButton.setClickable(false);
      this.exchangeButton.setText(R.string.exchange_button_is_submitting);
      break;
    case 2:
      this.exchangeButton.setText(R.string.exchange_button_is_succeeded);
      this.exchangeButton.setClickable(false);
    }
  }

  /**
   * On success the receiver is registered for submitOver before the order is created for
   * item.detail and its matching account, so a broadcast sent during or after createOrder is
   * caught. On failure a toast is shown and the button returns to idle.
   */
  public final void onResult(boolean succeeded, ExchangeItem item)
  {
    if (succeeded) {
      OrderCreator orderCreator = new OrderCreator(this.context);
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.fentalix.serverExchange.submitOver");
      registerReceiver(this.receiver, filter);

      String account = AccountManager.getInstance(this.context).getAccountNumber(item.detail);

      orderCreator.createOrder(item.detail, account);
      setState(2);
      return;
    }
    TipToast.makeToast(this.context, R.string.exchange_failed_tip).show();
    setState(0);
  }

  public void onClick(View view) {
    switch (view.getId()) {
    case R.id.orders_button:
    	Navigator.openOrders(this.context);
      break;
    case R.id.help_button:
    	Intent intent = new Intent();
        intent.putExtra("help_file", "exchange_help_text.xml");
        Navigator.openHelp(this.context, intent);
      break;
    case R.id.exchange_button:
      String message = null;
      String title = null;
      MessageDialog dialog = new MessageDialog(this.context);
      // Checks run in order: enough points first, then account validity for the prize's detail
      // type. The first failure sets title and message, so a null title afterwards means every
      // check passed.
      if (AccountManager.getInstance(this.context)
        .getPoints() < this.exchangeData.getSelectedItem().amount)
      {
        title = getString(R.string.hint_not_enough_points);
        ArrayList   values    = new ArrayList();
        values.add(this.exchangeData.getSelectedItem().displayText());
        values.add(Integer.toString(this.exchangeData.getSelectedItem().amount));
        int pointValue          = AccountManager.getInstance(this.context).getPoints();
        values.add(Integer.toString(pointValue));
        // The three values passed are the prize text, the amount needed and the current points,
        // filling the "@" markers in the resource string.
        message = StringUtils.replaceEach(getString(R.string.exchange_points_lack), values, "@");
        dialog.setPositiveButton(R.string.dialog_OK_button_text, null);
      } else {
        if (this.exchangeData.getSelectedItem().detail.equals("tel")) {
          String strPhone     = AccountManager.getInstance(this.context).getTelNumber();
          if (!AppUtils.isValidPhone(strPhone)) {
            title = getString(R.string.hint_mobile_number_invalid);
            message = StringUtils.replaceFirst(getString(R.string.hint_mobile_number), "@", getString(R.string.hint_mobile_number_tel));
            dialog.setPositiveButton(R.string.dialog_OK_button_text, null);
          }
        } else {if (this.exchangeData.getSelectedItem().detail.equals("zfb")) {
            String zfbNumber      = AccountManager.getInstance(this.context).getTaobaoNumber();
            boolean isZfb=true;
			// A zfb account passes if it is either a valid phone number or a valid email.
			isZfb = AppUtils.isValidPhone(zfbNumber)||AppUtils.isValidEmail(zfbNumber);
			if (!isZfb) {
              title = getString(R.string.hint_mobile_number_invalid);
              message = StringUtils.replaceFirst(getString(R.string.hint_mobile_number), "@", getString(R.string.hint_mobile_number_zfb));
              dialog.setPositiveButton(R.string.dialog_OK_button_text, null);
            }
          }if ((this.exchangeData.getSelectedItem().detail.equals("qq"))||(this.exchangeData.getSelectedItem().detail.equals("hz"))) {
            String qqNumber    = AccountManager.getInstance(this.context).getQqNumber();
            if (!AppUtils.isValidCode(qqNumber)) {
              title = getString(R.string.hint_mobile_number_invalid);
              message = StringUtils.replaceFirst(getString(R.string.hint_mobile_number), "@", getString(R.string.hint_mobile_number_qq));
              dialog.setPositiveButton(R.string.dialog_OK_button_text, null);
            }

          }
        }
        // The prize label joins the selected item's prefix, unit and id. The confirmation shows it
        // with the amount and whatever is currently typed in accountInput.
        if (title == null) {
          String prize = String.valueOf(this.exchangeData.getSelectedItem().prefix) + 
            this.exchangeData.getSelectedItem().unit + 
            this.exchangeData.getSelectedItem().id;
          title = getString(R.string.confirm_hint) + prize;
          ArrayList   values   = new ArrayList();
          values.add(prize);
          values.add(Integer.toString(this.exchangeData.getSelectedItem().amount));
          values.add(this.accountInput.getText().toString());
          message = StringUtils.replaceEach(getString(R.string.confirm_body), values, "@");
          // Only this path gets a listener that submits; the error dialogs just close on OK.
          dialog.setPositiveButton(R.string.dialog_confirm_button_text, new ExchangeSubmitListener(this));
          dialog.setNegativeButton(R.string.dialog_cancel_button_text, null);
        }
      }
      ((TextView)dialog.findViewById(R.id.DialogMessage)).setText(message);
      ((TextView)dialog.findViewById(R.id.DialogTitle)).setText(title);
      dialog.show();
    }
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.exchange);

    this.context = this;
    this.exchangeData = new ExchangeList(this.context);
    // The saved index must be loaded before the gallery is built so that setSelection below can
    // restore it.
    this.exchangeData.loadSelectedIndex();

    this.gallery = ((Gallery)findViewById(R.id.gallery));
    PrizeAdapter adapter = new PrizeAdapter(this.context, this.exchangeData.getItems());
    this.galleryAdapter = adapter;
    this.gallery.setAdapter(this.galleryAdapter);
    this.gallery.setOnItemSelectedListener(this);
    this.gallery.setSelection(this.exchangeData.getSelectedIndex());
    ImageView imageView = (ImageView)findViewById(R.id.orders_button);
    imageView.setOnClickListener(this);
    ImageView imageView2 = (ImageView)findViewById(R.id.help_button);
    imageView2.setOnClickListener(this);

    this.exchangeButton = (Button)findViewById(R.id.exchange_button);
    this.exchangeButton.setOnClickListener(this);
    this.exchangeButton.setFocusable(false);
    this.hintView = ((TextView)findViewById(R.id.consuming_hint));
    this.accountLabel = ((TextView)findViewById(R.id.remaining_points));
    accountInput =  ((EditText)findViewById(R.id.account_input));
    accountInput.addTextChangedListener(this.textWatcher);
    setState(state);
  }

  protected void onDestroy() {
    super.onDestroy();
    AccountManager accountManager = AccountManager.getInstance(this.context);
    accountManager.saveAccounts();
    accountManager.release();
    ((PointsCountTextView)findViewById(R.id.counter)).unregister();
  }

  public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
    // Each selection posts its own delayed update, so quick scrolling queues several updates that
    // run in order, the last one for the final position.
    this.handler.postDelayed(new PaymentFormUpdater(this, position), 200);
  }

  public void onNothingSelected(AdapterView<?> parent)
  {
  }

  protected void onPause() {
    super.onPause();
    com.umeng.b.g.a(this);
  }

  /**
   * Reads back the account and shake state written by onSaveInstanceState, then restores and
   * resumes tasks.
   */
  public void onRestoreInstanceState(Bundle bundle) {
    super.onRestoreInstanceState(bundle);
    DebugLog.log(this, "[restore resources]--", "");
    AccountManager.getInstance(this.context).restoreFromBundle(bundle);
    ShakeCounter.getInstance(this.context).restoreState(bundle);
    TaskManager.getInstance(this.context).restoreTasks();
    TaskManager.getInstance(this.context).resume();
  }

  protected void onResume() {
    super.onResume();
    com.umeng.b.g.b(this);
  }

  protected void onSaveInstanceState(Bundle bundle) {
    AccountManager.getInstance(this.context).saveToBundle(bundle);
    ShakeCounter.getInstance(this.context).saveState(bundle);
    TaskManager.getInstance(this.context);
    super.onSaveInstanceState(bundle);
  }
}
