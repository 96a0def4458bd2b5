// Stand-in for the Weibo SDK's sign-in handler (the SDK is not served): authorize starts the Weibo
// app for a result; authorizeCallBack turns that result (an "error" extra: an exception) into the listener's call.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
	private static final int REQUEST_CODE_SSO_AUTH = 0x5B0;
	private final Activity mActivity;
	private final AuthInfo mAuthInfo;
	private WeiboAuthListener mListener;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		mActivity = activity;
		mAuthInfo = authInfo;
	}

	public void authorize(WeiboAuthListener listener) {
		mListener = listener;
		Intent intent = new Intent("com.sina.weibo.sdk.AUTHORIZE").setPackage("com.sina.weibo");
		mActivity.startActivityForResult(intent.putExtras(mAuthInfo.getAuthBundle()), REQUEST_CODE_SSO_AUTH);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE_SSO_AUTH || mListener == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK && data.hasExtra("error")) {
			mListener.onWeiboException(new WeiboException(data.getStringExtra("error")));
		} else if (resultCode == Activity.RESULT_OK) {
			mListener.onComplete(data.getExtras());
		} else if (resultCode == Activity.RESULT_CANCELED) {
			mListener.onCancel();
		}
	}
}
