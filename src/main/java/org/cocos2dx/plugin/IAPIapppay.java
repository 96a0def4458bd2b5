/*
 * Connects an Android payment SDK to the plugin's pay interface. configDeveloperInfo stores an app
 * id and key and initialises the SDK on the main thread. payForProduct checks connectivity, then
 * on the main thread addPayment builds a request signed with that key and starts the payment. The
 * SDK callback is mapped through payResult to PayWrapper.onPayResult: 0 for a verified success, 2
 * for a cancel, 1 for anything else. All state is static and is shared by the SDK callback, so
 * configDeveloperInfo must run before a payment or the request carries null id and key.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.iapppay.mpay.ifmgr.IPayResultCallback;
import com.iapppay.mpay.ifmgr.SDKApi;
import com.iapppay.mpay.tools.PayRequest;

import java.util.Hashtable;

public class IAPIapppay implements InterfacePay {
	private static final String LOG_TAG = "IAPIapppay";
	/**
	 * Each constructor call replaces both fields, so results are reported against the most
	 * recently constructed instance.
	 */
	private static Activity mContext = null;
	private static IAPIapppay mIapppay = null;
	private static boolean bDebug = false;

	/**
	 * Error logging ignores bDebug; only LogD is gated by it.
	 */
	protected static void LogE(String msg, Exception e) {
		Log.e(LOG_TAG, msg, e);
		e.printStackTrace();
	}

	protected static void LogD(String msg) {
		if (bDebug) {
			Log.d(LOG_TAG, msg);
		}
	}

	public IAPIapppay(Context context) {
		mContext = (Activity) context;
		mIapppay = this;
	}


	/**
	 * These stay null until the configDeveloperInfo runnable has run on the main thread.
	 */
	private static String AB_appid  = null;
	private static String AB_appkey = null;

	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
		LogD("initDeveloperInfo invoked " + cpInfo.toString());
		final Hashtable<String, String> curCPInfo = cpInfo;
		// The fields are set only when this runnable runs, not when configDeveloperInfo returns.
		// SDK failures are logged and no result is reported.
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					AB_appid = curCPInfo.get("AB_appid");
					AB_appkey= curCPInfo.get("AB_appkey");

					Log.e("debug", "爱贝Init: start");
					SDKApi.preGettingData(mContext, AB_appid);
					SDKApi.init(mContext, 0, AB_appid);
				} catch (Exception e) {
					LogE("Developer info is wrong!", e);
				}
			}
		});
	}

	public void pluginLogin(Hashtable<String, String> cpInfo) {
		LogD("pluginLogin invoked " + cpInfo.toString());

	}

	private static Hashtable<String, String> curProductInfo = null;

	public void payForProduct(Hashtable<String, String> cpInfo) {
		LogD("payForProduct invoked " + cpInfo.toString());
		// An offline device fails with code 1 at once, without touching curProductInfo.
		if (!networkReachable()) {
			payResult(1, "网络不可用");
			return;
		}
		// The runnable reads this shared field when it executes, so a later call made before it
		// runs changes which product it pays for.
		curProductInfo = cpInfo;
		if (curProductInfo == null) {
			payResult(1, "商品信息错误");
		} else  {
			PluginWrapper.runOnMainThread(new Runnable() {
				@Override
				public void run() {
					Log.e("debug", "爱贝Pay: start");

					addPayment(curProductInfo);
				}
			});

		}
	}

	/**
	 * Any exception here is caught below and reported as code 1, including a missing productId or
	 * a non-numeric charge point.
	 */
	private static void addPayment(Hashtable<String, String> cpInfo) {
		String productId = null;
		String orderId = null;
		String strPrice = null;
		int index ;
		int chargePoint;
		float price;
		try {
			productId = cpInfo.get("productId");
			// The charge point is the text after the first dot: "pack.5" gives 5. With no dot,
			// indexOf is -1 and the whole id must be a number, so "7" gives 7.
			index  = productId.indexOf(".");
			String sChargePoint = productId.substring(index+1,productId.length());
			chargePoint = Integer.valueOf(sChargePoint);

			orderId = cpInfo.get("orderId");
			strPrice = cpInfo.get("price");
			// Math.round below turns "6.99" into 699 cents, whereas truncating 698.99994f would
			// give 698.
			price  = Float.valueOf(strPrice);
			PayRequest payRequest = new PayRequest();
			payRequest.addParam("appid", AB_appid);
			payRequest.addParam("waresid", chargePoint);
            payRequest.addParam("exorderno", orderId);
            // price in cents
            payRequest.addParam("price", Math.round(price*100));

            // The parameters are signed with the app key. The result arrives later through the
            // callback, not as a return value.
            String paramUrl = payRequest.genSignedUrlParamString(AB_appkey);
			SDKApi.startPay(mContext, paramUrl, new IPayResultCallback() {
			    public void onPayResult(int resultCode, String signvalue, String resultInfo) {
	                // A 1001 result counts as success only if a signature is present and passes
	                // isLegalSign with the same key.
	                if (1001 == resultCode) {
	                	if (signvalue == null) {
	            			Log.e("xx", "signValue is null "  );
	                		Toast.makeText(mContext, "没有签名值", Toast.LENGTH_SHORT).show();
	                    	payResult(1, "没有签名值");
	                		return;
	                	}

	            		Log.e("yyy",signvalue + " " );
						boolean flag = PayRequest.isLegalSign(signvalue, AB_appkey);
						if(flag)
						{
							Log.e("payexample", "islegalsign: true");
							Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
							payResult(0, "支付成功");
						}
						else
						{
							Toast.makeText(mContext, "支付成功，但是验证签名失败", Toast.LENGTH_SHORT).show();	
							payResult(1, "支付成功，但是验证签名失败");
						}
						
	                } else {
	                	// Code 1003 maps to a cancel (2). Every other non-1001 code maps to a
	                	// failure (1).
	                	if (1003 == resultCode) {
	                		Toast.makeText(mContext, "取消支付", Toast.LENGTH_SHORT).show();
	                		payResult(2, "取消支付");
	                	} else {
	                		Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();	
	                		payResult(1, "支付失败");
	                	}
						
	                }
			    }
			});
		} catch (Exception e) {
			LogE("Error during payment", e);
			payResult(1, "支付失败");
		}
	}

	public void setDebugMode(boolean debug) {
		bDebug = debug;
	}

	/**
	 * Returns false when there is no active network or the lookup throws.
	 */
	private boolean networkReachable() {
		boolean bRet = false;
		try {
			ConnectivityManager conn = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = conn.getActiveNetworkInfo();
			if (netInfo == null) {
				bRet = false;
			} else {
				bRet = netInfo.isAvailable();
			}
		} catch (Exception e) {
			LogE("Fail to check network status", e);
		}
		LogD("NetWork reachable : " + bRet);
		return bRet;
	}

	/**
	 * Static, so the static addPayment and the SDK callback can report through the stored
	 * instance.
	 */
	private static void payResult(int ret, String msg) {
		PayWrapper.onPayResult(mIapppay, ret, msg);
		LogD("Iapppay result : " + ret + " msg : " + msg);
	}

	public String getSDKVersion() {
		return "3.2.72";
	}

	public String getPluginVersion() {
		return "0.2.0";
	}
}
