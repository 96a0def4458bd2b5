/*
 * Calls FunGameClass and the three plugins in turn with sample settings, asserting nothing; work
 * they post to the main thread runs only when the looper is drained at the end, before the started
 * activities are listed.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.Hashtable;

import org.cocos2dx.plugin.IAPIapppay;
import org.cocos2dx.plugin.IAPWechat;
import org.cocos2dx.plugin.IAPWeibo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: Android (Robolectric) starts AppActivity, then this does the engine's part once,
 * as the game's C++/Lua would, and prints what reaches the Lua side and what the game starts.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineExample {

	/**
	 * Turns alternating names and values into a table; e.g. info("a", "1", "b", "2") gives {a=1,
	 * b=2}, and an odd count throws ArrayIndexOutOfBoundsException on the last name.
	 */
	private static Hashtable<String, String> info(String... pairs) {
		Hashtable<String, String> info = new Hashtable<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			info.put(pairs[i], pairs[i + 1]);
		}
		return info;
	}

	@Test
	public void run() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

		FunGameClass game = new FunGameClass();
		game.InitGameData();
		// Code 1 asks whether a package is installed, answering 1 or 0, and code 4 gives its
		// version name, as FunGameClassTest checks.
		System.out.println("WeChat installed: " + game.ReceiveFunInt(1, "com.tencent.mm"));
		System.out.println("this game's version: " + game.ReceiveFunString(4, activity.getPackageName()));
		// Code 7 opens the address with a view intent; code 3 splits package, activity and login
		// info at the @ signs.
		game.ReceiveFunInt(7, "https://example.com/notice");
		game.ReceiveFunInt(3, "com.bf.game@com.bf.game.MainActivity@user=7");

		IAPIapppay iapppay = new IAPIapppay(activity);
		iapppay.configDeveloperInfo(info("AB_appid", "3002", "AB_appkey", "KEY-3002"));
		iapppay.payForProduct(info("productId", "goods.3", "orderId", "ORDER-1", "price", "6.00"));

		IAPWechat wechat = new IAPWechat(activity);
		wechat.configDeveloperInfo(info("appid", "wx0000000000000000", "secret", "secret"));
		wechat.isSupported();
		wechat.pluginLogin(info());

		IAPWeibo weibo = new IAPWeibo(activity);
		weibo.configDeveloperInfo(info("appkey", "weibo-app-key", "url", "https://example.com/weibo/callback"));
		weibo.pluginLogin(info());

		// Drains the main looper so posted plugin work runs, then reads started intents until none
		// is left.
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null;) {
			System.out.println("started: " + started);
		}
	}
}
