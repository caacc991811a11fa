package com.fentalix.earnlist;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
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
  private static int state = 0;
  BroadcastReceiver receiver = new SubmitResultReceiver(this);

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

  public final void onResult(boolean succeeded, ExchangeItem item)
  {
    if (succeeded) {
      OrderCreator localOrderCreator = new OrderCreator(this.context);
      IntentFilter localIntentFilter = new IntentFilter();
      localIntentFilter.addAction("com.fentalix.serverExchange.submitOver");
      IntentFilter localIntentFilter2 = new IntentFilter(localIntentFilter);
      registerReceiver(this.receiver, localIntentFilter2);

      String str1 = item.detail;
      AccountManager localAccountManager = AccountManager.getInstance(this.context);
      String str2 = localAccountManager.getAccountNumber(item.detail);

      localOrderCreator.createOrder(str1, str2);
      setState(2);
      return;
    }
    Context localContext = this.context;
    TipToast localTipToast = TipToast.makeToast(localContext, R.string.exchange_failed_tip);
    localTipToast.show();
    setState(0);
  }

  public void onClick(View view) {
    switch (view.getId()) {
    case R.id.orders_button:
    	Navigator.openOrders(this.context);
      break;
    case R.id.help_button:
    	Intent localIntent = new Intent();
        localIntent.putExtra("help_file", "exchange_help_text.xml");
        Context localContext = this.context;
        Navigator.openHelp(localContext, localIntent);
      break;
    case R.id.exchange_button:
      String str1 = null;
      String str2 = null;
      MessageDialog localMessageDialog = new MessageDialog(this.context);
      if (AccountManager.getInstance(this.context)
        .getPoints() < this.exchangeData.getSelectedItem().amount)
      {
        str2 = getString(R.string.hint_not_enough_points);
        String str3 = getString(R.string.exchange_points_lack);
        String str4 = this.exchangeData.getSelectedItem().displayText();
        ArrayList   localArrayList    = new ArrayList();
        localArrayList.add(str4);
		String str5          = Integer.toString(this.exchangeData.getSelectedItem().amount);
        localArrayList.add(str5);
        int pointValue          = AccountManager.getInstance(this.context).getPoints();
		String str6    = Integer.toString(pointValue);
        localArrayList.add(str6);
        str1 = StringUtils.replaceEach(str3, localArrayList, "@");
        localMessageDialog.setPositiveButton(R.string.dialog_OK_button_text, null);
      } else {
        if (this.exchangeData.getSelectedItem().detail.equals("tel")) {
          String strPhone     = AccountManager.getInstance(this.context).getTelNumber();
          if (!AppUtils.isValidPhone(strPhone)) {
            str2 = getString(R.string.hint_mobile_number_invalid);
            String str7= getString(R.string.hint_mobile_number);
            str1 = StringUtils.replaceFirst(str7, "@", getString(R.string.hint_mobile_number_tel));
            localMessageDialog.setPositiveButton(R.string.dialog_OK_button_text, null);
          }
        } else {if (this.exchangeData.getSelectedItem().detail.equals("zfb")) {
            String str5      = AccountManager.getInstance(this.context).getTaobaoNumber();
            boolean isZfb=true;
			isZfb = AppUtils.isValidPhone(str5)||AppUtils.isValidEmail(str5);
			if (!isZfb) {
              str2 = getString(R.string.hint_mobile_number_invalid);
              String str8        = getString(R.string.hint_mobile_number);
              str1 = StringUtils.replaceFirst(str8, "@", getString(R.string.hint_mobile_number_zfb));
              localMessageDialog.setPositiveButton(R.string.dialog_OK_button_text, null);
            }
          }if ((this.exchangeData.getSelectedItem().detail.equals("qq"))||(this.exchangeData.getSelectedItem().detail.equals("hz"))) {
            String str6    = AccountManager.getInstance(this.context).getQqNumber();
            if (!AppUtils.isValidCode(str6)) {
              str2 = getString(R.string.hint_mobile_number_invalid);
              String str9                = getString(R.string.hint_mobile_number);
              str1 = StringUtils.replaceFirst(str9, "@", getString(R.string.hint_mobile_number_qq));
              localMessageDialog.setPositiveButton(R.string.dialog_OK_button_text, null);
            }

          }
        }
        if (str2 == null) {
          String str10 = getString(R.string.confirm_hint);
          String str11 = String.valueOf(this.exchangeData.getSelectedItem().prefix) + 
            this.exchangeData.getSelectedItem().unit + 
            this.exchangeData.getSelectedItem().id;
          str2 = str10 + str11;
          String str12     = getString(R.string.confirm_body);
          ArrayList   localArrayList2   = new ArrayList();
          localArrayList2.add(str11);
          String str13         = Integer.toString(this.exchangeData.getSelectedItem().amount);
          localArrayList2.add(str13);
          Editable account     = this.accountInput.getText();
		  String account_str   = account.toString();
          localArrayList2.add(account_str);
          str1 = StringUtils.replaceEach(str12, localArrayList2, "@");
          localMessageDialog.setPositiveButton(R.string.dialog_confirm_button_text, new ExchangeSubmitListener(this));
          localMessageDialog.setNegativeButton(R.string.dialog_cancel_button_text, null);
        }
      }
      TextView localTextView = (TextView)localMessageDialog.findViewById(R.id.DialogMessage);
      localTextView.setText(str1);
      TextView localTextView2 = (TextView)localMessageDialog.findViewById(R.id.DialogTitle);
      localTextView2.setText(str2);
      localMessageDialog.show();
    }
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.exchange);

    this.context = this;
    this.exchangeData = new ExchangeList(this.context);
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

    Button exchangeButton = (Button)findViewById(R.id.exchange_button);
    this.exchangeButton = exchangeButton;
    Button button = this.exchangeButton;
    button.setOnClickListener(this);
    this.exchangeButton.setFocusable(false);
    this.hintView = ((TextView)findViewById(R.id.consuming_hint));
    this.accountLabel = ((TextView)findViewById(R.id.remaining_points));
    accountInput =  ((EditText)findViewById(R.id.account_input));
	EditText localEditText = accountInput;
    TextWatcher localTextWatcher = this.textWatcher;
    localEditText.addTextChangedListener(localTextWatcher);
    setState(state);
  }

  protected void onDestroy() {
    super.onDestroy();
    AccountManager localAccountManager = AccountManager.getInstance(this.context);
    localAccountManager.saveAccounts();
    localAccountManager.release();
    PointsCountTextView  localPointsCountTextView = (PointsCountTextView)findViewById(R.id.counter);
    localPointsCountTextView.unregister();
  }

  public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
    Handler localHandler = this.handler;
    PaymentFormUpdater localPaymentFormUpdater = new PaymentFormUpdater(this, position);
    localHandler.postDelayed(localPaymentFormUpdater, 200);
  }

  public void onNothingSelected(AdapterView<?> parent)
  {
  }

  protected void onPause() {
    super.onPause();
    com.umeng.b.g.a(this);
  }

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
