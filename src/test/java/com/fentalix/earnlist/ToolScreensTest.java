/*
 * Starts small tool screens after checking that the manifest resolves each one. They are the
 * diagnostics tool, which writes reports to standard output, SubActivity, and SensorTest, which
 * shows accelerometer values in its title and must unregister when destroyed. Sensor events come
 * from an accelerometer added to the SensorManager shadow.
 */
package com.fentalix.earnlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentalix.serverExchange.SubActivity;
import com.fentalix.tool.zj.view.AaMobiAndroidToolActivity;
import com.tree.SensorTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

	/**
	 * Asserts the screen is declared so the explicit intent resolves, then builds the activity
	 * with that intent.
	 */
	private static <T extends Activity> T start(Class<T> screen) {
		Intent intent = new Intent(AppHost.context(), screen);
		assertNotNull(AppHost.context().getPackageManager().resolveActivity(intent, 0));
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void diagnosticsToolPrintsBothReports() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is redirected only while the screen starts and is restored in finally, so
		// later output is unaffected even if setup throws.
		System.setOut(new PrintStream(printed, true));
		try {
			start(AaMobiAndroidToolActivity.class);
		} finally {
			System.setOut(out);
		}
		String text = printed.toString();
		// The printed text is the assertion message, so a failure shows what was actually written.
		assertTrue(text, text.contains("--------brand=" + Build.BRAND + " device=" + Build.DEVICE));
		assertTrue(text, text.contains("--------" + Build.MODEL + ", Android " + Build.VERSION.RELEASE));
	}

	@Test
	public void subActivityShowsItsLayout() {
		Activity sub = start(SubActivity.class);
		ViewGroup content = (ViewGroup) sub.findViewById(android.R.id.content);
		assertEquals("earnlist", ((TextView) content.getChildAt(0)).getText().toString());
	}

	@Test
	public void sensorTestShowsAccelerationInTitle() {
		SensorManager sm = (SensorManager) AppHost.context().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(accelerometer);
		Activity screen = start(SensorTest.class);
		shadowOf(sm).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { 1.5f, -2.7f, 9.81f }).build());
		// Values are cut to whole numbers toward zero: 1.5 shows as 1, -2.7 as -2 and 9.81 as 9,
		// not rounded.
		assertEquals("x=1,y=-2,z=9", screen.getTitle().toString());
	}

	@Test
	public void sensorTestLetsGoOfTheSensorWhenClosed() {
		SensorManager sm = (SensorManager) AppHost.context().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// Going through the full lifecycle down to destroy must leave no listener registered.
		Robolectric.buildActivity(SensorTest.class).setup().pause().stop().destroy();
		assertTrue(shadowOf(sm).getListeners().isEmpty());
	}
}
