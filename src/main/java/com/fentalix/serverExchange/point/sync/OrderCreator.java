/*
 * Builds a new order from the given type and number plus device and app details. It stores the
 * order as ServerConfig's current order with state 1, then restarts NewSdService, and the
 * restarted thread first saves the order locally and then uploads it.
 */
package com.fentalix.serverExchange.point.sync;

import android.content.Context;
import android.content.Intent;

import com.fentalix.serverExchange.config.ServerConfig;
import com.fentalix.serverExchange.point.order.Order;
import com.fentalix.serverExchange.point.service.NewSdService;
import com.fentalix.tool.zj.device.DeviceInfo;
import com.fentalix.tool.zj.appinfo.AppVersion;
import com.fentalix.tool.zj.time.TimeUtil;

public final class OrderCreator {
	private Context context;

	public OrderCreator(Context context) {
		this.context = context;
	}

	public final void createOrder(String type, String num) {
		Order order = new Order();
		AppVersion appVersion = new AppVersion(this.context);
		DeviceInfo deviceInfo = new DeviceInfo(this.context);
		// The id is the current time followed by the device id, so two orders from one device get
		// different ids only when their times differ.
		order.setId((new StringBuilder(String.valueOf(TimeUtil.currentTime()))).append(deviceInfo.getDeviceId()).toString());
		order.setImei(deviceInfo.getDeviceId());
		order.setType(type);
		order.setNum(num);
		// Every new order gets the fixed amount 10.
		String money = String.valueOf(10);
		order.setMoney(money);
		order.setDay(TimeUtil.currentDay());
		String version = appVersion.getVersionName();
		order.setVersion(version);
		// Fixed status text given to each newly created order.
		order.setState("\u672a\u63d0\u4ea4");
		ServerConfig.saveCurrentOrder(order, this.context);
		// state 1: save the new order locally first
		ServerConfig.saveState(1, this.context);
		Intent intent = new Intent(this.context, NewSdService.class);
		this.context.stopService(intent);
		this.context.startService(intent);
	}
}
