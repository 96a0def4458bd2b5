// Stand-in for the Iapppay SDK's pay callback (the billing SDK is not served).
package com.iapppay.mpay.ifmgr;

public interface IPayResultCallback {
	void onPayResult(int resultCode, String signvalue, String resultInfo);
}
