/*
 * Builds a game scene around a tree animation and drives it from the accelerometer. Each reading
 * whose X value times ten exceeds Cache.getXs() may restart the tree shake and, while
 * Cache.appleYes holds, counts toward dropping an apple or a leaf. Cache supplies the thresholds,
 * flags and screen width shared with the animations. The listener is registered in the constructor
 * and stays registered until removeListener is called.
 */
package com.tree;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.data.Cache;
import com.taltaren.AppleDownAnimation;
import com.taltaren.LeafDownAnimation;
import com.taltaren.TreeAnimation;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;

public class Scenes extends Scene {
	private SensorManager sensorMgr;
	private SensorEventListener lsn;
	TreeAnimation tree;
	Activity mContext;
	int appleNum = 0;
	int xsTimes = 5;

	public Scenes(Activity context) {
		Director.getInstance().getWindowSize();
		mContext = context;
		this.tree = new com.taltaren.TreeAnimation();
		addChild(tree);
		autoRelease(true);

		// Shakes needed per drop, read from Cache in place of the default 5.
		xsTimes = Cache.getXsTimes();
		// 创建sensor管理器
		sensorMgr = (SensorManager) mContext
				.getSystemService(Context.SENSOR_SERVICE);
		lsn = new SensorEventListener() {

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}

			@Override
			public void onSensorChanged(SensorEvent event) {

			}

		};

		lsn = new SensorEventListener() {

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}

			@Override
			public void onSensorChanged(SensorEvent event) {
				// X轴方向晃动超过阈值时摇树
				if (event.values[0] * 10 > Cache.getXs()) {
					// The flag is cleared before restartShake so later samples skip the shake until Cache
					// allows it again.
					if(!Cache.treeShakeBool&&Cache.getTreeBools()){
						Cache.setTreeBools(false);
						tree.restartShake();
					}
					if (Cache.appleYes) {
						appleNum++;
						// appleNum resets to 1, not 0, so later drops come every xsTimes - 1
						// readings: with xsTimes 5, drops fall on the 5th, 9th and 13th qualifying
						// readings.
						if (appleNum == xsTimes) {
							int screenWidth = Cache.screenWidth;
							double m2 = Math.random();
							// 随机范围0到屏幕宽度的一半

							int random = (int) (0 + m2 * (screenWidth / 2 + 1 - 0));
							double m4 = Math.random();
							// A whole number from 0 to 100; an apple falls only when it is at most
							// Cache.probability and appleNumShow allows it, otherwise a leaf
							// falls.
							int probability = (int) (0 + m4
									* (100 - 0 + 1));
							if(probability<=Cache.probability&&Cache.appleNumShow){
								final AppleDownAnimation apple = new AppleDownAnimation(mContext,Scenes.this,random,100);
								apple.setTouchEnabled(false);
								Scenes.this.addChild(apple);
								// Clearing appleYes also stops the counting above until Cache sets
								// it again.
								Cache.appleNumShow=false;
								Cache.appleYes = false;
							}else {
								final LeafDownAnimation leaf = new LeafDownAnimation(mContext,Scenes.this,random,100);
								leaf.setTouchEnabled(false);
								Scenes.this.addChild(leaf);
							}
							 
							appleNum = 1;
						} 
					}

				}
			}

		};

		// 注册listener,第三个参数是采样频率
		sensorMgr.registerListener(lsn,
				sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
		this.schedule(new com.wiyun.engine.utils.TargetSelector(this, "removeNode(float)", new Object[] { 0.0f }));
	}

	/**
	 * 需要注意避免内存泄漏
	 */
	public void removeListener() {

		// Checks that the manager and listener were assigned before unregistering.
		if (sensorMgr != null && lsn != null) {
			sensorMgr.unregisterListener(lsn);
		}
	}

	public void removeNode(float dt) {

	}

}
