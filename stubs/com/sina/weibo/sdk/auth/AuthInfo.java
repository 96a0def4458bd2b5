// Stand-in for the Weibo SDK's app description (the SDK is not served): what SsoHandler hands to
// the Weibo app when it asks for a sign-in.
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;

public class AuthInfo {
	private final Bundle mBundle = new Bundle();

	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
		mBundle.putString("appKey", appKey);
		mBundle.putString("redirectUri", redirectUrl);
		mBundle.putString("scope", scope);
		mBundle.putString("packagename", context.getPackageName());
	}

	public Bundle getAuthBundle() {
		return mBundle;
	}
}
