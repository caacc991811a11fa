/*
 * Runnable that PointsProgressView posts on its handler. Each run builds one reward line from
 * random numbers, puts it in the view's tickerText and reposts itself 30 seconds later, so it
 * repeats until unregister removes it from the handler.
 */
package com.fentalix.earnlist.view;

import android.widget.TextView;

import com.fentalix.earnlist.util.AppUtils;

import java.util.Random;

final class FakeWinnerTicker implements Runnable
{
	private PointsProgressView view;

	FakeWinnerTicker(PointsProgressView view)
	{
		this.view = view;
	}		

	@Override
	public final void run()
	{
		TextView textView = view.tickerText;
		
        Random random = new Random();
		// kind runs from 0 to 9: 0 to 2 (30%) give a QQ Q-coin line, 3 (10%) an Alipay top-up
		// line, and 4 to 9 (60%) a phone credit line.
		int kind = random.nextInt(10);
		String rewardText;
		if (kind < 3)
		{
			rewardText = "QQ用户：";
	        Random r = new Random();
	        String curStr;
	        StringBuilder builer;
	        String tempString;
	        switch (r.nextInt(2))
	        {
	            case 0:
	                // A two-digit prefix from 10 to 99, then ***, then a suffix below 10000 here
	                // or below 100000 in case 1; prefix 42 and suffix 731 give 42***731.
	                curStr = String.valueOf(r.nextInt(90) + 10);
	                builer = new StringBuilder();
	                tempString = builer.append(curStr).append("***").toString();
	                builer = new StringBuilder();
	                curStr = builer.append(tempString).append(r.nextInt(10000)).toString();
	                break;

	            case 1:
	                curStr = String.valueOf(r.nextInt(90) + 10);
	                builer = new StringBuilder();
	                tempString = builer.append(curStr).append("***").toString();
	                builer = new StringBuilder();
	                curStr = builer.append(tempString).append(r.nextInt(100000)).toString();
	                break;

	            default:
	                curStr = String.valueOf(r.nextInt(90) + 10);
	                builer = new StringBuilder();
	                tempString = builer.append(curStr).append("***").toString();
	                builer = new StringBuilder();
	                curStr = builer.append(tempString).append(r.nextInt(1000000)).toString();
	                break;
	        } 
	        rewardText = rewardText + curStr + "兑换了10个Q币";
		}
		else if (kind < 4)
		{
			rewardText = "支付宝用户："+AppUtils.randomMaskedPhone()+"获得了10元充值";
		}
		else
		{
			rewardText = "手机用户："+AppUtils.randomMaskedPhone()+"兑换了10元话费";
		}

		textView.setText(rewardText);
		// Reposting from inside run keeps a single chain going; posting this task again from
		// another place would run a second chain in parallel.
		view.handler.postDelayed(this, 30000);
	}
}
