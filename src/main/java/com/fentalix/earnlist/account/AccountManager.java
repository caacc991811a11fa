/*
 * Gives one shared entry point over the points counter and the three stored account numbers.
 * Account reads and writes pick one of three account objects from a type string, and
 * setAccountNumber only changes memory until saveAccounts writes all three. Points calls pass
 * straight through to PointsManager. saveToBundle and restoreFromBundle carry the points total and
 * the status through a Bundle under matching keys.
 */
package com.fentalix.earnlist.account;

import android.content.Context;
import android.os.Bundle;

/**
 * 这个类用来统一管理账户信息和积分
 * **/
public final class AccountManager {
	/** 唯一实例 **/
	private static AccountManager sInstance;

	/** 积分管理 **/
	private PointsManager pointsManager;
	/** 帐号类型：QQ **/
	private QqAccount qqAccount;
	/** 帐号类型：Tel **/
	private TelAccount telAccount;
	/** 帐号类型：Taobao **/
	private TaobaoAccount taobaoAccount;

	/** 初始化私有成员 **/
	private AccountManager(Context context) {
		// Each member gets the application context rather than the caller's, so the static
		// instance does not keep the passed-in context alive.
		pointsManager = new PointsManager(context.getApplicationContext());
		qqAccount = new QqAccount(context.getApplicationContext());
		telAccount = new TelAccount(context.getApplicationContext());
		taobaoAccount = new TaobaoAccount(context.getApplicationContext());
	}

	/** 如果已有实例则直接返回，并忽略传入的context **/
	public static AccountManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new AccountManager(context);
		}
		return sInstance;
	}

	/** 传入type，返回该账号的账号 **/
	public final String getAccountNumber(String type) {
		// 'zfb' selects the Taobao account, and both 'qq' and 'hz' select the QQ account; any
		// other type, including null, returns null.
		if ("tel".equals(type)) {
			if (telAccount != null) {
				return telAccount.getNumber();
			}
		} else if ("zfb".equals(type)) {
			if (taobaoAccount != null) {
				return taobaoAccount.getNumber();
			}
		} else if ("qq".equals(type) || "hz".equals(type)) {
			if (qqAccount != null) {
				return qqAccount.getNumber();
			}
		}
		return null;
	}

	/** 开始获取积分 **/
	public final void startOffers() {
		pointsManager.startOffers();
	}

	/** 扣除指定数量的积分 **/
	public final void deductPoints(int amount) {
		pointsManager.deductPoints(amount);
	}

	/**
	 * Writes the keys points and points_status, which restoreFromBundle reads back, so renaming
	 * either side breaks the restore.
	 */
	public final void saveToBundle(Bundle bundle) {
		bundle.putInt("points", pointsManager.getPoints());
		bundle.putInt("points_status", pointsManager.getStatus());
	}

	/** 保存指定type账号的账号 **/
	public final void setAccountNumber(String type, String number) {
		// Uses the same type mapping as getAccountNumber, and an unknown type is ignored; nothing
		// is persisted until saveAccounts.
		if ("tel".equals(type)) {
			if (telAccount != null) {
				telAccount.setNumber(number);
			}
		} else if ("zfb".equals(type)) {
			if (taobaoAccount != null) {
				taobaoAccount.setNumber(number);
			}
		} else if ("qq".equals(type) || "hz".equals(type)) {
			if (qqAccount != null) {
				qqAccount.setNumber(number);
			}
		}
	}

	/** 获取可用积分数量 **/
	public final int getPoints() {
		return pointsManager.getPoints();
	}

	/**
	 * A missing key reads as 0. setPoints also writes the store, and both setters broadcast, so
	 * restoring persists the bundled total.
	 */
	public final void restoreFromBundle(Bundle savedInstanceState) {
		int points = savedInstanceState.getInt("points");
		int pointsStatus = savedInstanceState.getInt("points_status");
		this.pointsManager.setPoints(points);
		this.pointsManager.setStatus(pointsStatus);
	}

	/** 直接增加指定数量的积分 **/
	public final void addPoints(int amount) {
		pointsManager.addPoints(amount);
	}

	/** 获取积分的状态 **/
	public final int getPointsStatus() {
		return pointsManager.getStatus();
	}

	/**
	 * Makes the same call as startOffers, so a refresh also resets the status to 1 before calling
	 * out again.
	 */
	public final void refreshOffers() {
		pointsManager.startOffers();
	}

	/**
	 * Writes all three numbers, including any still at the empty default, to the shared
	 * preferences.
	 */
	public final void saveAccounts() {
		qqAccount.save();
		telAccount.save();
		taobaoAccount.save();
	}

	/**
	 * Unlike getAccountNumber, these getters take no type string and read one account directly.
	 */
	public final String getQqNumber() {
		return qqAccount.getNumber();
	}

	public final String getTelNumber() {
		return telAccount.getNumber();
	}

	public final String getTaobaoNumber() {
		return taobaoAccount.getNumber();
	}

	/** 释放资源 **/
	public final void release() {
		// Clearing sInstance makes the next getInstance build fresh members. Do not use a
		// reference kept from before this call for points calls, because the points manager has
		// dropped its store and context.
		pointsManager.release();
		sInstance = null;
	}

}
