/*
 * Checks FunGameClass's ReceiveFunInt and ReceiveFunString commands against a Robolectric
 * AppActivity that StartedApp starts fresh before each test, with Lua calls cleared: package
 * queries, launching another game, viewing a URL or APK, and the shake detector. Started intents
 * are read back from the activity's shadow, and Lua calls from the bridge's CALLS list.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Vibrator;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class FunGameClassTest extends StartedApp {
	private final FunGameClass game = new FunGameClass();

	/**
	 * Registers a package with Robolectric's package manager, so lookups by name in the game see
	 * it with this version name and code.
	 */
	private void install(String packageName, String versionName, int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = versionName;
		info.versionCode = versionCode;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	@Test
	public void tellsWhetherAnAppIsInstalled() {
		install("com.bf.game", "2.3", 17);
		assertEquals(1, game.ReceiveFunInt(1, "com.bf.game"));
		assertEquals(0, game.ReceiveFunInt(1, "com.bf.absent"));
	}

	@Test
	public void givesAnAppsVersionAndKeepsItsChannel() {
		install("com.bf.game", "2.3", 17);
		assertEquals("2.3", game.ReceiveFunString(4, "com.bf.game"));
		// The version code of the package looked up is kept in channel_apk, here 17.
		assertEquals(17, game.channel_apk);
		// An unknown package yields an empty string, not null.
		assertEquals("", game.ReceiveFunString(4, "com.bf.absent"));
	}

	@Test
	public void launchesAnotherGame() {
		// The argument is package, activity class and login info separated by @; the login info
		// arrives as the LoginInfo string extra.
		game.ReceiveFunInt(3, "com.bf.game@com.bf.game.Main@user=7");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(new ComponentName("com.bf.game", "com.bf.game.Main"), started.getComponent());
		assertEquals("user=7", started.getStringExtra("LoginInfo"));

		// A third part spelling null leaves out the LoginInfo extra.
		game.ReceiveFunInt(3, "com.bf.game@com.bf.game.Main@null");
		assertFalse(shadowOf(activity).getNextStartedActivity().hasExtra("LoginInfo"));

		// With only two parts nothing is started.
		game.ReceiveFunInt(3, "com.bf.game@com.bf.game.Main");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void opensAUrl() {
		game.ReceiveFunInt(7, "https://example.com/news");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("https://example.com/news"), started.getData());
	}

	@Test
	public void installsADownloadedApk() {
		File apk = new File(activity.getCacheDir(), "game.apk");
		// The file need not exist; only its path is turned into a file URI, sent with the APK MIME
		// type.
		game.ReceiveFunInt(9, apk.getPath());
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.fromFile(apk), started.getData());
		assertEquals("application/vnd.android.package-archive", started.getType());
	}

	@Test
	public void aShakeThenACalmReadingVibratesAndTellsLua() {
		ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		game.InitGameData();
		// Command 10 with open registers the game itself as an accelerometer listener.
		game.ReceiveFunInt(10, "open");
		assertTrue(sensors.hasListener(game, accelerometer));

		// A calm reading, x at 0.5 and z at 9.8, sends nothing to Lua.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0.5f, 1f, 9.8f }).build());
		assertTrue(Cocos2dxLuaJavaBridge.CALLS.isEmpty());

		// A jump of x to 21 followed by a calm reading waits 300 ms then vibrates 1000 ms, calls
		// Lua's onShakePhone with 11, and unregisters the listener.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 21f, 4f, 9.8f }).build());
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0.5f, 1f, 9.8f }).build());
		assertArrayEquals(new long[] { 300, 1000 }, shadowOf(vibrator).getPattern());
		assertArrayEquals(new String[] { "onShakePhone", "11" }, Cocos2dxLuaJavaBridge.CALLS.get(0));
		assertFalse(sensors.hasListener(game));

		// Open followed by close leaves no listener.
		game.ReceiveFunInt(10, "open");
		game.ReceiveFunInt(10, "close");
		assertFalse(sensors.hasListener(game));
	}
}
