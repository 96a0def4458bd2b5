/*
 * Receives callbacks from the WeChat SDK and passes the result of an authorization to the
 * IAPWechat plugin. onCreate reads the app ID from the manifest metadata key "wechatAppID",
 * creates the IWXAPI and hands it the launching intent. onNewIntent hands later intents to the
 * same api, so it relies on onCreate having set api first. The SDK then calls onReq or onResp on
 * this activity, and both finish it, so each instance handles a single callback.
 */
package com.bf.MobilLobby.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.cocos2dx.plugin.IAPWechat;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api = null;
	
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
        Log.d("cjtest", "carate WXEntryActivity");
        
        // Stays null if the metadata lookup throws; the factory is then called with that null app
        // ID.
        String appID = null;
        
        try
        {
            ApplicationInfo appInfo = getApplicationContext().getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            appID = appInfo.metaData.getString("wechatAppID");
            Log.d("cjtest", "cjname " + appID);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    	api = WXAPIFactory.createWXAPI(this, appID, false);
    	if(api!=null) api.handleIntent(this.getIntent(), this);
   }
    
    @Override
    protected void onNewIntent(Intent intent) {
    	
    	super.onNewIntent(intent);
    	// setIntent keeps getIntent in step with the newest intent handed to the SDK.
    	this.setIntent(intent);
    	api.handleIntent(intent, this);
    }
  
	@Override
	public void onReq(BaseReq req) {
		this.finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// On success with a type other than 2, the response is cast to SendAuth.Resp and its
		// authorization code goes to IAPWechat.accessToken. Success with type 2 reports nothing.
		// Cancel reports 2 to IAPWechat.loginResult, while denial or any other error code reports
		// 1, each with empty strings.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			Toast.makeText(this,"微信授权成功！",Toast.LENGTH_LONG).show();
			Log.d("cjtest", "cjtest respone code = " + String.valueOf(resp.errCode));
			if (2 != resp.getType())
			{
				SendAuth.Resp authResp= (SendAuth.Resp)resp;
				final String code = authResp.code;
				
				Log.d("cjtest", "aewerqwerqwerq    " + code);
				IAPWechat.accessToken(code);
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			
			Log.d("cjtest", "aewerqwerqwerq=====chun===    " + resp.errStr);
			IAPWechat.loginResult(2, "", "");
			Toast.makeText(this,"微信授权被关闭！",Toast.LENGTH_LONG).show();
			Log.d("cjtest", "cjtest respone code = " + String.valueOf(resp.errCode));
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			
			Log.d("cjtest", "aewerqwerqwerq=====chun===    " + resp.errStr);
			IAPWechat.loginResult(1, "", "");
			Toast.makeText(this,"微信授权失败！",Toast.LENGTH_LONG).show();
			Log.d("cjtest", "cjtest respone code = " + String.valueOf(resp.errCode));
			break;
		default:
			Toast.makeText(this,"微信授权失败！",Toast.LENGTH_LONG).show();
			Log.d("cjtest", "cjtest respone code = " + String.valueOf(resp.errCode));
			IAPWechat.loginResult(1, "", "");
			break;
		}  
		// Every branch reaches this line, so the activity closes after one response whatever the
		// error code.
		this.finish();
	}
}
