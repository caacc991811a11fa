/*
 * Layout showing progress toward the selected exchange item: a title with points converted to item
 * units, a progress bar and status line, a shake count, a prize icon, a first-run hint image and a
 * rotating reward ticker. A ProgressReceiver calls the update methods when points or the shake
 * count change, refresh() reloads the selection and redraws everything, and unregister() stops
 * both the receiver and the ticker.
 */
package com.fentalix.earnlist.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentalix.earnlist.R;
import com.fentalix.earnlist.account.AccountManager;
import com.fentalix.earnlist.exchange.ExchangeList;
import com.fentalix.earnlist.shake.ShakeCounter;
import com.fentalix.earnlist.util.AppUtils;
import com.fentalix.earnlist.util.Navigator;
import com.fentalix.tool.ImageLoader;
import com.fentalix.tool.SystemUtils;

public class PointsProgressView extends LinearLayout implements View.OnClickListener,
																PopupClickListener
{
	private Context context;

	private TextView titleText;
	private ProgressBar progressBar;
	private TextView shakesText;
	private TextView statusText;
	private LinearLayout clickArea;
	private ImageView icon;
	

	private ExchangeList exchangeList;
	
	
	/**
	 * Package-private so HideHintTask can hide it.
	 */
	ImageView hintImage;
	
	private BroadcastReceiver receiver = new ProgressReceiver(this);
	
	/**
	 * Created with the view, so posted tasks run on the looper of the thread that built it; the
	 * ticker and the hint fade share it.
	 */
	Handler handler = new Handler();
	/**
	 * Package-private so FakeWinnerTicker can write to it.
	 */
	TextView tickerText;

    private Runnable tickerTask = new FakeWinnerTicker(this);

	public PointsProgressView(Context context)
	{
		super(context);
		this.context = context;
		initViews();
	}

	public PointsProgressView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		initViews();
	}

	private void initViews()
	{
		//获取图表布局
		View v = inflate(this.context, R.layout.points_progress_v, null);
		addView(v, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		//对控件状态操作
		titleText = (TextView) findViewById(R.id.ProgressMsg);
		shakesText = (TextView) findViewById(R.id.CurrentTaskMsg);
		progressBar = (ProgressBar) findViewById(R.id.ProgressBar);
		clickArea = (LinearLayout) findViewById(R.id.ClickArea);
		statusText = (TextView) findViewById(R.id.ProgressStatus);
		icon = (ImageView) findViewById(R.id.Icon);
		clickArea.setOnClickListener(this);
		
		tickerText = (TextView) findViewById(R.id.TickerText);
		
		hintImage = (ImageView) findViewById(R.id.HintImage);
		// 保存的版本号与当前版本不同时显示提示图片
		String version = AppUtils.getVersionName(context);
		SharedPreferences prefs = context.getSharedPreferences("PointsProgressView", Context.MODE_PRIVATE);
		boolean firstUsage;
		// The hint shows once per version name: the stored value is replaced on the first
		// mismatch, so after an upgrade it shows once again.
		if (version.equals(prefs.getString("version", "")))
		{
			firstUsage = false;
		}
		else
		{
			prefs.edit().putString("version", version).commit();
			firstUsage = true;
		}
		if (firstUsage)
		{
			hintImage.setVisibility(View.VISIBLE);
			hintImage.setImageResource(R.drawable.point_hint);
		}
		hintImage.setOnClickListener(this);

		exchangeList = new ExchangeList(this.context);

		IntentFilter filter = new IntentFilter();
		filter.addAction("points_changed");
		filter.addAction("shake_count_changed");
		this.context.registerReceiver(receiver, new IntentFilter(filter));
		

		// The ticker starts only if a network is connected at construction, five seconds later;
		// nothing here starts it afterwards.
		if (SystemUtils.isNetworkConnected(context))
		{
			handler.postDelayed(tickerTask, 5000);
		}
	}

	final void updateTitle()
	{
		// Points needed per unit of the item; 1000 points for a prefix of 10 gives 100. prefix
		// must parse as an integer.
		double divider = (double) exchangeList.getSelectedItem().amount / Integer.valueOf(exchangeList.getSelectedItem().prefix).intValue();
		// 只有积分状态为3时才按当前积分计算
		double points = 3 == AccountManager.getInstance(context).getPointsStatus()
				? AccountManager.getInstance(context).getPoints() : 0.0;
		
		// With amount 1000, prefix 10 and 250 points in status 3, this gives 250 / 100 = 2.5
		// followed by unit and id; any other status shows 0.0.
		String title = Double.toString(points / divider) + exchangeList.getSelectedItem().unit + exchangeList.getSelectedItem().id;
		titleText.setText(title);
	}

	final void updateShakeCount()
	{
		String text = this.context.getString(R.string.android_try_hint);
		text = Integer.toString(ShakeCounter.getInstance(context).getShakeCount()) + text;
		shakesText.setText(text);
	}

	final void updateProgress()
	{
		// Statuses 1 and 2 show a label with an empty bar, 3 shows points/amount with the bar at
		// the point count, and any other status leaves text and bar as they were.
		progressBar.setMax(exchangeList.getSelectedItem().amount);
		String status;
        switch (AccountManager.getInstance(context).getPointsStatus())
        {
            case 1:
            	statusText.setText(context.getString(R.string.adv_on));
                progressBar.setProgress(0);
                break;
                
            case 2:
            	statusText.setText(context.getString(R.string.exchange_on));
                progressBar.setProgress(0);
                break;
                
            case 3:
            	status = AccountManager.getInstance(context).getPoints() + "/" + exchangeList.getSelectedItem().amount;
            	statusText.setText(status);
            	progressBar.setProgress(AccountManager.getInstance(context).getPoints());
            	break;
        } 

	}

	public final void refresh()
	{
		// The selection is reloaded first, so the updates below and the icon read the newly chosen
		// item.
		exchangeList.loadSelectedIndex();
		updateTitle();
		updateProgress();
		updateShakeCount();
		String fileName = exchangeList.getSelectedItem().summary;  
		// The prize icon is loaded from the prize_icons1 folder, with the item's summary as the
		// file name.
		Drawable image = ImageLoader.loadDrawable(context, "prize_icons1/"+fileName);
		
		icon.setImageDrawable(image);
	}
	
	/**
	 * Required by PopupClickListener; does nothing here.
	 */
	@Override
	public void onButtonClicked(int index, int buttonId)
	{
	}

	public final void unregister()
	{
		// Must be called before the context is destroyed, since the receiver was registered on it
		// in initViews(). The ticker, which reposts itself, stops here too.
		context.unregisterReceiver(receiver);
		handler.removeCallbacks(tickerTask);
	}

	
	@Override
	public void onClick(View v)
	{
		// ClickArea opens the exchange screen; a tap on the hint image fades it out.
		if (v.getId() == R.id.ClickArea)
		{
			Navigator.openExchange(context);
		}
		else if (v.getId() == R.id.HintImage)
		{
			AlphaAnimation ani = new AlphaAnimation(1.0f, 0.0f);
			ani.setDuration(1000);
			hintImage.startAnimation(ani);
			// The fade lasts 1000 ms and HideHintTask runs at 980 ms, so the image is gone before
			// the animation ends and would restore full opacity.
			handler.postDelayed(new HideHintTask(this), 980);
		}
	}
}
