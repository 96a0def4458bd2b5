/*
 * Connects an Android social SDK's login to the plugin framework. Its payment entry points report
 * nothing. The constructor creates the api object. configDeveloperInfo later stores appid, secret
 * and an optional token URL, then registers the app and, if that succeeds, adds this object as a
 * PluginWrapper listener. pluginLogin sends an authorization request through the api. accessToken
 * takes an authorization code, exchanges it over HTTP for an access token and openid, and reports
 * the outcome through loginResult to PayWrapper.onLoginResult. All state is static, so the last
 * constructed instance and configuration win.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Hashtable;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class IAPWechat implements InterfacePay, PluginListener {
	private static final String LOG_TAG = "IAPWechat";
	private static Activity mContext = null;
	private static IAPWechat mWechat = null;
	private static boolean bDebug = false;

	private static IWXAPI api = null;

	protected static void LogE(String msg, Exception e) {
		Log.e(LOG_TAG, msg, e);
		e.printStackTrace();
	}

	protected static void LogD(String msg) {
		if (bDebug) {
			Log.d(LOG_TAG, msg);
		}
	}

	public IAPWechat(Context context) {
		mContext = (Activity) context;
		mWechat = this;
	    // The api is created without an app id. Registration happens later in configDeveloperInfo.
	    api   =  WXAPIFactory.createWXAPI(mContext, null); 
	}

	public void onResume() {
	}

	public void onPause() {

		LogD("----------IAPWechat.onPause----------");
	}

	/**
	 * Removes the listener that configDeveloperInfo added after a successful registration.
	 */
	public void onDestroy() {
		LogD("----------Wechat destroy----------");
		PluginWrapper.removeListener(mWechat);
	}



	public void onNewIntent(Intent intent) {
	}
	/**
	 * Support is reported as a login result with ret 2: both fields are "1" when the app is
	 * installed and supports the API, and "2" otherwise. Nothing is reported when api is null.
	 */
	public void isSupported() {
		LogD("wechat judge if suported....");
		if (api != null) {
			if (api.isWXAppInstalled() && api.isWXAppSupportAPI()) {
						loginResult(2, "1", "1");
			} else {
				loginResult(2, "2", "2");
			}
		} else { 
			LogD("wechat : api is null ");
		}
		
	}
	/**
	 * Always returns false; activity results are not handled here.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void onCreate() {

	}

	/**
	 * These are sent as the appid and secret query parameters by accessToken and stay null until
	 * configured.
	 */
	private static String appid = null;
	private static String appSecret = null;

	public void configDeveloperInfo(Hashtable<String, String> info) {
		LogD("configDeveloperInfo invoked " + info.toString());
		final Hashtable<String, String> devInfo = info;
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					appid = devInfo.get("appid");
					appSecret = devInfo.get("secret");
					// Without a tokenUrl entry, the default endpoint declared with urlWechat is
					// kept.
					if (devInfo.containsKey("tokenUrl")) {
						urlWechat = devInfo.get("tokenUrl");
					}
					if (api != null) {
						// The listener is added only when registration returns true. A false
						// result is neither logged nor reported.
						boolean breg = api.registerApp(appid);
						if (breg) {
							LogD("ConfigDeveloperInfo result: " + Boolean.toString(breg));
							PluginWrapper.addListener(mWechat);
							LogD("---------PluginWrapper.Listener Settle----------");
						}
					}
				} catch (Exception e) {
					LogE("Developer info parse error!", e);
				}
			}
		});
	}
	
	public void pluginLogin(Hashtable<String, String> info) {
		LogD("pluginLogin invoked " + info.toString());
		
		PluginWrapper.runOnMainThread(new Runnable() {
			public void run() { 
				try {
					final SendAuth.Req req = new SendAuth.Req();
					// Requests user-info scope with a fixed state string. The sendReq return value
					// is ignored, so a failed send reports no login result.
					req.scope = "snsapi_userinfo";
					req.state = "ExampleStudio_Android";
					
					api.sendReq(req); 
				} catch (Exception e) {
					LogE("Login info parse error!", e);
				}
			}
        });
	}
	public void payForProduct(Hashtable<String, String> info) {
		LogD("payForProduct invoked " + info.toString());
		
		PluginWrapper.runOnMainThread(new Runnable() {
			public void run() {
				
			}
        });
	}

	public void SDKQuit() {
		getQuitIntent(true);
	}

	private Intent getQuitIntent(boolean isLandScape) {
		return null;
	}

	public void UpdatePayInfo(JSONObject info) {
		LogD("UpdatePayInfo invoked! Info : " + info.toString());
		
	}

	public String getSDKVersion() {
		return null;
	}

	public String getPluginVersion() {
		return "1.1.0";
	}

	/**
	 * Hashtable rejects null values, which is why the failure paths pass empty strings rather than
	 * null.
	 */
	public static void loginResult(int ret, String accessToken, String openID) {
		Hashtable<String, String> info = new Hashtable<String, String>();  

		info.put("accessToken", accessToken);
		info.put("openID", openID); 
		PayWrapper.onLoginResult(mWechat, ret, info);
		LogD("Wechat loginResult : " + ret);
	}
	
	public static void PayResult(int ret, String msg) {
		PayWrapper.onPayResult(mWechat, ret, msg);
		LogD("Wechat payResult : " + ret + " msg : " + msg);
	}

	public void setDebugMode(boolean debug) {
		bDebug = debug;
	}

	private static String urlWechat= "https://api.weixin.qq.com/sns/oauth2/access_token";
	
	/**
	 * Sends an asynchronous GET, so this returns before any result; the handler reports later.
	 * Example query: appid, secret, code and grant_type=authorization_code.
	 */
	public static void accessToken(String code) {

	    AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("appid", appid);
		params.put("secret", appSecret);
		params.put("code", code);
		params.put("grant_type", "authorization_code");
		
		httpClient.get(urlWechat, params, new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			try { 
				// getString throws when openid is absent, which reports failure 1. A present but
				// empty openid reports nothing.
				String openid = response.getString("openid");
				if (openid != null && !openid.equals("")) {
					String access_token = response.getString("access_token");
					LogD("cjtest wechat openid = " + openid);
					LogD("cjtest wechat access_token received");
					
					loginResult(0, access_token, openid);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				loginResult(1, "", "");
			}
				// The superclass handler is called only after the result has been reported.
				super.onSuccess(statusCode, headers, response);
			}

			// Both overloads, one for a non-JSON error body and one for a JSON error body, report
			// failure 1 with empty token and openid.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				loginResult(1, "", "");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				loginResult(1, "", "");
			}
		});
	}
	
	


}
