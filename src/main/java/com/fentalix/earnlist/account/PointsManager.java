/*
 * Holds the points total and a fetch status in memory, writes every new total through CopperStore,
 * and broadcasts a points_changed intent whenever either value changes. startOffers sets status 1
 * and hands the context and this object to y. a() sets status 2, and a(int) sets status 3 and
 * replaces the total. deductPoints and addPoints both go through setPoints, so every total is
 * saved and broadcast the same way. release closes the store and must be the last call.
 */
package com.fentalix.earnlist.account;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.fentalix.earnlist.storage.CopperStore;
import com.fentalix.earnlist.util.DebugLog;
import com.umeng.b.g;
import com.waps.y;
import com.waps.z;

/** 
 * 管理积分（铜钱）的获取、增减和保存
 * ************/
public final class PointsManager implements z {
	/** 积分个数，会保存到本地数据库  **/
	private int points=0;
	/** 积分广告联盟的获取状态 1表示正在获取 2表示联网失败 3表示联网获取数据成功 **/
	private int status=0;
	
	/** 上下文 **/
	private Context context;
	private CopperStore store;
	
	public PointsManager(Context context) {
		this.context = context;
		//初始化数据库
		store=new CopperStore(context.getApplicationContext());
		// The store is opened here and stays open until release, and setPoints depends on it being
		// open.
		store.open();
	}
	
	/** 获取积分失败时的回调函数 **/
	@Override
	public final void a() {
		setStatus(2);
	}
	
	/** 查询广告余额的回调函数 **/
	@Override
	public final void a(int value) {
		setStatus(3);
		setPoints(value);
		DebugLog.log(this, "[point]--", "获取铜钱成功：points = " +value);
	}

	/** 开始获取积分 **/
	public final void startOffers() {
		//设置积分状态
		setStatus(1);
		y.a(context);
        y.a(this);
	}

	/** 扣除指定数量的积分 **/
	public final void deductPoints(int amount) {
		// The result is stored as is, with no lower bound: deducting 30 from 20 saves -10.
		int newPoints = this.points - amount;
		setPoints(newPoints);
		DebugLog.log(this, "[point]--", "扣除了" + amount + "个铜钱");
	}

	public final int getPoints() {
		return points;
	}
	
	/** 直接增加指定数量的积分 **/
	public final void addPoints(int amount) {
		// Plain int addition: 1500 plus 600 gives 2100, which crosses the reporting threshold in
		// setPoints.
		int newPoints = this.points + amount;
		setPoints(newPoints);
		DebugLog.log(this, "[point]--", "奖励了" + amount + "个铜钱");
	}

	public final int getStatus() {
		return status;
	}

	/** 保存积分数量 **/
	public final void setPoints(int points) {
		this.points = points;
		
		//积分异常偏高时上报设备信息
		if (this.points > 2000) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			StringBuilder info = new StringBuilder();
			info.append(imei).append(" ").append(this.points);
			g.a(context, "points_large", info.toString());
		}
		
		//将新的积分数量存到数据库
		store.saveCopper(this.points);
		
		/** 传送Intent告知铜钱改变，方便其他地方显示铜钱数量 **/
		Intent intent = new Intent("points_changed");
		// The intent carries no extras, so receivers must call getPoints and getStatus themselves.
		context.sendBroadcast(intent);
	}

	public final void release() {
		DebugLog.log(this, "[release resources]--", "释放资源");
		store.close();
		store = null;
		context = null;
	}
	
	public final void setStatus(int status) {
		this.status = status;
		
		/** 传送Intent告知积分状态改变 **/
		Intent intent = new Intent("points_changed");
		// Uses the same action as setPoints, so a receiver cannot tell from the intent which value
		// changed.
		context.sendBroadcast(intent);
	}
}
