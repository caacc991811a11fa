/*
 * Activity that shows live accelerometer readings in its title: onCreate registers a listener that
 * writes the X, Y and Z values into the title, and onDestroy unregisters it.
 */
package com.tree;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

public class SensorTest extends Activity {

	private SensorManager sensorMgr;
	
	float x,y,z;

	Sensor sensor;

	private SensorEventListener lsn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		
		lsn = new SensorEventListener() {
			
			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}

			@Override
			public void onSensorChanged(SensorEvent event) {
				//获取三个方向值
				x = event.values[0];
				y = event.values[1];
				z = event.values[2];
				
				// The int casts drop the fraction, so 9.81 shows as 9.
				SensorTest.this.setTitle("x=" +(int)x+",y="+(int)y+",z="+(int)z);
				
			}
			
		};
		
		//注册listener,第三个参数是采样频率
		sensorMgr.registerListener(lsn, sensor, SensorManager.SENSOR_DELAY_GAME);

	}

	@Override
	protected void onDestroy() {
		// Pairs with registerListener in onCreate.
		sensorMgr.unregisterListener(lsn);
		super.onDestroy();
	}

}
