/*
 * Sets up the server-exchange screen: builds DeviceInfo, shows a toast saying data was
 * initialised, creates the ResultHandler and attaches a listener to each of five buttons. Each
 * listener holds this activity and, on click, creates a fixed order, shows stored orders in a
 * table, restarts one of two data services, or submits the first stored order.
 */
package com.fentalix.serverExchange;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.Toast;

import com.fentalix.tool.zj.device.DeviceInfo;

import java.util.Timer;

public class ServerAccessActivity extends Activity {

	private Timer timer = new Timer();

	private Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(2130903040);

		DeviceInfo infoStore = new DeviceInfo(this);
		Toast.makeText(ServerAccessActivity.this, "数据初始化成功",
				Toast.LENGTH_LONG).show();

		handler = new ResultHandler(this);

		Button qqbutton = (Button) this.findViewById(R.id.qq_contact_button);
		// Only this button is null-checked; the other four lookups are used directly, so the
		// layout must contain them.
		if (qqbutton != null) {
			qqbutton.setOnClickListener(new QqContactClickListener(this));
		}

		Button showbutton = (Button) this.findViewById(R.id.data_button);
		showbutton.setOnClickListener(new ShowDataClickListener(this));

		// 重启未完成订单获取服务
		Button startunDatabutton = (Button) this
				.findViewById(R.id.start_undata_button);
		startunDatabutton.setOnClickListener(new UnDataRestartListener(this));

		// 重开order提交
		Button subButton = (Button) this.findViewById(R.id.submit_button);
		subButton.setOnClickListener(new OrderStartClickListener(this));
		// 重启准备订单进入服务
		Button startProDatabutton = (Button) this
				.findViewById(R.id.start_pro_undata_button);
		startProDatabutton
				.setOnClickListener(new ProDataRestartClickListener(this));

	}

}
