// Stand-in for the Iapppay billing SDK (not served): nothing is sold here. startPay answers
// unpaid (PAY_FAILED) unless init was called and a test's own call to answerNextPay set the
// answer for that one pay; the order it was handed stays in lastOrder.
package com.iapppay.mpay.ifmgr;

import android.app.Activity;

public class SDKApi {
	public static final int PAY_FAILED = 1002;
	public static String lastOrder;
	private static String sAppId;
	private static int sResultCode = PAY_FAILED;
	private static String sSignValue;

	public static void preGettingData(Activity activity, String appId) {
	}

	public static void init(Activity activity, int orientation, String appId) {
		sAppId = appId;
	}

	public static void answerNextPay(int resultCode, String signvalue) {
		sResultCode = resultCode;
		sSignValue = signvalue;
	}

	public static void startPay(Activity activity, String paramUrl, IPayResultCallback callback) {
		lastOrder = paramUrl;
		int resultCode = sAppId == null ? PAY_FAILED : sResultCode;
		String signvalue = sSignValue;
		answerNextPay(PAY_FAILED, null);
		callback.onPayResult(resultCode, signvalue, null);
	}
}
