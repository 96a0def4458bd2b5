// Stand-in for the WeChat SDK's request (the SDK of this package is not served): what sendReq
// hands to the WeChat app, as extras of the intent.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
	public abstract int getType();

	public void toBundle(Bundle bundle) {
		bundle.putInt("_wxapi_command_type", getType());
	}
}
