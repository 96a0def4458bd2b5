/*
 * Checks the Weibo plugin's login: pluginLogin starts the Weibo app for a result, and the test
 * feeds an answer back through AppActivity, whose onActivityResult hands it to PluginWrapper's
 * listeners, then reads Lua's onLoginResult JSON.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.Hashtable;

import org.cocos2dx.cpp.StartedApp;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class IAPWeiboTest extends StartedApp {
	private IAPWeibo weibo;

	@Before
	public void configure() {
		weibo = new IAPWeibo(activity);
		Hashtable<String, String> info = new Hashtable<String, String>();
		info.put("appkey", "weibo-app-key");
		info.put("url", "https://example.com/weibo/callback");
		weibo.configDeveloperInfo(info);
		idle();
	}

	/** Logs in, and the Weibo app answers AppActivity with the result. */
	private JSONObject login(int resultCode, Intent answer) throws Exception {
		weibo.pluginLogin(new Hashtable<String, String>());
		idle();
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.sina.weibo", request.intent.getPackage());
		assertEquals("weibo-app-key", request.intent.getStringExtra("appKey"));
		// receiveResult matches the request intent to its request code and calls
		// AppActivity.onActivityResult with the answer.
		shadowOf(activity).receiveResult(request.intent, resultCode, answer);
		JSONObject result = new JSONObject(takeLua("onLoginResult"));
		assertEquals("IAPWeibo", result.getString("plugin"));
		return result;
	}

	@Test
	public void logsInWithAValidToken() throws Exception {
		// expires_in is put as a string because the token reads it with Bundle.getString; 3600
		// seconds keeps the token valid for an hour past now.
		JSONObject result = login(Activity.RESULT_OK,
				new Intent().putExtra("access_token", "T0KEN").putExtra("expires_in", "3600").putExtra("uid", "1900"));
		assertEquals(0, result.getInt("code"));
		assertEquals("T0KEN", result.getString("accessToken"));
		assertEquals("1900", result.getString("uid"));
		// date is checked only for its year/month/day hour:minute:second layout, since its value
		// depends on the clock.
		assertTrue(result.getString("date").matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void failsWithoutAValidTokenOrOnAnErrorAndCancels() throws Exception {
		// An answer without access_token gives an invalid session, so code 1 and no accessToken
		// field.
		JSONObject result = login(Activity.RESULT_OK, new Intent().putExtra("code", "21327"));
		assertEquals(1, result.getInt("code"));
		assertFalse(result.has("accessToken"));
		assertEquals(1, login(Activity.RESULT_OK, new Intent().putExtra("error", "invalid_client")).getInt("code"));
		// A cancel with null data is handled, since the error check reads data only when the
		// result is OK.
		assertEquals(2, login(Activity.RESULT_CANCELED, null).getInt("code"));
	}
}
