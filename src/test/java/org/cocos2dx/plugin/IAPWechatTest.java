/*
 * Checks the WeChat plugin's login: the plugin asks WeChat for a code, WXEntryActivity takes
 * WeChat's reply, and the code is traded for a token at a local HTTP server before Lua's
 * onLoginResult hears the outcome. The server records the query it got, so tests can check exactly
 * what was sent.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.bf.MobilLobby.wxapi.WXEntryActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.cocos2dx.cpp.StartedApp;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IAPWechatTest extends StartedApp {
	private HttpServer tokenServer;
	/**
	 * Filled on the server's thread and read by the test, hence a concurrent map.
	 */
	private final Map<String, String> tokenRequest = new ConcurrentHashMap<String, String>();
	private IAPWechat wechat;

	/**
	 * WeChat's token server, on this machine: it answers with a token and an openid made from the code it gets,
	 * an error for any other code than C0DE..., and status 503 for DOWN.
	 */
	@Before
	public void configure() throws IOException {
		// Port 0 lets the system pick a free loopback port, read back below for tokenUrl.
		tokenServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		tokenServer.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				// Each query parameter must be name=value; values are URL-decoded as UTF-8, and a
				// repeated name keeps its last value.
				for (String param : exchange.getRequestURI().getRawQuery().split("&")) {
					String[] pair = param.split("=");
					tokenRequest.put(pair[0], URLDecoder.decode(pair[1], "UTF-8"));
				}
				String code = tokenRequest.get("code");
				// C0DE starts with a zero, not the letter O; EXPIRED and DOWN both get the error
				// body.
				Map<String, String> answer = code.startsWith("C0DE") ? Map.of("openid", "openid-" + code, "access_token", "token-" + code)
						: Map.of("errcode", "40029", "errmsg", "invalid code");
				byte[] body = new JSONObject(answer).toString().getBytes("UTF-8");
				// Only DOWN gets status 503; other codes, refused ones included, get 200 with the
				// body.
				exchange.sendResponseHeaders("DOWN".equals(code) ? 503 : 200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		tokenServer.start();
		wechat = new IAPWechat(activity);
		Hashtable<String, String> info = new Hashtable<String, String>();
		info.put("appid", "wx-app");
		info.put("secret", "wx-secret");
		// Points the plugin's token request at this server; idle then runs any setup the plugin
		// posted to the main thread.
		info.put("tokenUrl", "http://" + tokenServer.getAddress().getHostString() + ":" + tokenServer.getAddress().getPort() + "/sns/oauth2/access_token");
		wechat.configDeveloperInfo(info);
		idle();
	}

	@After
	public void stopTokenServer() {
		tokenServer.stop(0);
	}

	private void installWechat() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.tencent.mm";
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	/** WeChat answers the login by starting the entry activity. */
	private void wechatReplies(int errCode, String code) {
		// Command type 1 carries WeChat's error code and, as the token extra, the code for the
		// token server; the entry activity must finish itself after handling it.
		Intent reply = new Intent(activity, WXEntryActivity.class).putExtra("_wxapi_command_type", 1)
				.putExtra("_wxapi_baseresp_errcode", errCode).putExtra("_wxapi_sendauth_resp_token", code);
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, reply).setup().get().isFinishing());
	}

	private JSONObject loginResult() throws Exception {
		JSONObject result = new JSONObject(takeLua("onLoginResult"));
		assertEquals("IAPWechat", result.getString("plugin"));
		return result;
	}

	@Test
	public void logsInThroughWechatAndTheTokenServer() throws Exception {
		installWechat();
		wechat.pluginLogin(new Hashtable<String, String>());
		// idle lets a request posted to the main thread go out before the started intent is read.
		idle();
		Intent request = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.tencent.mm", request.getPackage());
		assertEquals("snsapi_userinfo", request.getStringExtra("_wxapi_sendauth_req_scope"));

		wechatReplies(0, "C0DE");
		JSONObject result = loginResult();
		assertEquals(0, result.getInt("code"));
		assertEquals("token-C0DE", result.getString("accessToken"));
		assertEquals("openid-C0DE", result.getString("openID"));
		// The server must get exactly these four parameters, the code passed on unchanged.
		assertEquals(Map.of("appid", "wx-app", "secret", "wx-secret", "code", "C0DE", "grant_type", "authorization_code"), tokenRequest);
	}

	@Test
	public void aCodeThatTheTokenServerRefusesOrCannotTakeFailsTheLogin() throws Exception {
		// No login was started and WeChat is not installed; the reply alone drives the result.
		wechatReplies(0, "EXPIRED");
		assertEquals(1, loginResult().getInt("code"));
		wechatReplies(0, "DOWN");
		assertEquals(1, loginResult().getInt("code"));
	}

	@Test
	public void aCancelOrARefusalEndsTheLogin() throws Exception {
		wechatReplies(-2, null);
		assertEquals(2, loginResult().getInt("code"));
		wechatReplies(-4, null);
		assertEquals(1, loginResult().getInt("code"));
		wechatReplies(-1, null);
		assertEquals(1, loginResult().getInt("code"));
		// None of these replies reaches the token server.
		assertTrue(tokenRequest.isEmpty());
	}

	@Test
	public void tellsWhetherWechatIsSupported() throws Exception {
		// isSupported reports through onLoginResult: without WeChat installed the accessToken
		// field is 2, and with it the code is 2 and openID is 1.
		wechat.isSupported();
		assertEquals("2", loginResult().getString("accessToken"));
		installWechat();
		wechat.isSupported();
		JSONObject result = loginResult();
		assertEquals(2, result.getInt("code"));
		assertEquals("1", result.getString("openID"));
	}
}
