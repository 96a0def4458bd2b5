/*
 * Implements login through a single-sign-on auth handler; payForProduct is empty.
 * configDeveloperInfo builds the auth info from an app key, a redirect url and a fixed scope list,
 * creates the SsoHandler and registers this object as a PluginWrapper listener, all on the main
 * thread. pluginLogin then calls authorize with an AuthListener. onActivityResult forwards
 * activity results to the handler so the flow can complete and reach the listener. AuthListener
 * reports through loginResult to PayWrapper.onLoginResult: 0 for a valid token, 1 for failure or
 * exception, 2 for cancel. pluginLogin before configuration finds mSsoHandler null; the exception
 * is only logged and no result is reported.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

public class IAPWeibo implements InterfacePay, PluginListener {
    private static final String LOG_TAG = "IAPWeibo";
    private static Activity mContext = null;
    private static IAPWeibo mWeibo = null;
    private static boolean bDebug = false;
    /**
     * Static, and assigned by configDeveloperInfo and AuthListener, so a later configuration or
     * login replaces them for every instance.
     */
    private static Oauth2AccessToken mAccessToken;
    private static SsoHandler mSsoHandler;
    private static AuthInfo mAuthInfo;

    private static String mAppKey = null;
    private static String mRedirectUrl = null;
    /**
     * A comma-separated permission list passed unchanged to AuthInfo.
     */
    private static String mScope = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write," +
            "statuses_to_me_read,follow_app_official_microblog,invitation_write";

    protected static void LogE(String msg, Exception e) {
        Log.e(LOG_TAG, msg, e);
        e.printStackTrace();
    }

    protected static void LogD(String msg) {
        if (bDebug) {
            Log.d(LOG_TAG, msg);
        }
    }

    public IAPWeibo(Context context) {
        mContext = (Activity) context;
        mWeibo = this;
    }

    public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
        LogD("IAPWeibo:configDeveloperInfo invoked " + cpInfo.toString());
        final Hashtable<String, String> devInfo = cpInfo;
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Missing "appkey" or "url" entries become null arguments to AuthInfo.
                    mAppKey = devInfo.get("appkey");
                    mRedirectUrl = devInfo.get("url");
                    mAuthInfo = new AuthInfo(mContext, mAppKey,
                            mRedirectUrl, mScope);

                    mSsoHandler = new SsoHandler(mContext, mAuthInfo);

                    // Registration is what routes onActivityResult here; without it
                    // authorizeCallBack is never called and the listener may never fire.
                    PluginWrapper.addListener(mWeibo);
                } catch (Exception e) {
                    LogE("IAPWeibo:Developer info is wrong!", e);
                }
            }
        });
    }

    public void pluginLogin(Hashtable<String, String> cpInfo) {
        LogD("pluginLogin:pluginLogin invoked " + cpInfo.toString());

        PluginWrapper.runOnMainThread(new Runnable() {
            public void run() {
                try {
                    // Authorization may leave this activity. Its result comes back through
                    // onActivityResult rather than from this call.
                    mSsoHandler.authorize(new AuthListener());
                    LogD("pluginLogin:all In one 方式授权");

                } catch (Exception e) {
                    e.printStackTrace();
                    LogE("Login info parse error!", e);
                }
            }
        });
    }
    public void payForProduct(Hashtable<String, String> cpInfo)
    {

    }

    public void setDebugMode(boolean debug) {
        bDebug = debug;
    }
    /**
     * Null arguments are skipped because Hashtable rejects null values, so failure and cancel
     * reports carry an empty table.
     */
    private static void loginResult(int ret, String accessToken, String date ,String uid) {
        Hashtable<String, String> info = new Hashtable<String, String>();
        if (accessToken != null) {
            info.put("accessToken", accessToken);
        }
        if (date != null) {
            info.put("date", date);
        }
        if (uid != null) {
            info.put("uid", uid);
        }
        PayWrapper.onLoginResult(mWeibo, ret, info);
        LogD("Weibo loginResult : " + ret);

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onDestroy() {
        PluginWrapper.removeListener(mWeibo);

    }

    public void onNewIntent(Intent intent) {
    }

    /**
     * Forwards every activity result whatever its requestCode, provided the handler exists, and
     * returns false in every case.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        LogD("onActivityResult");
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        return false;
    }

    public void onCreate() {
    }


    public String getSDKVersion()
    {
        return "3.1.1";
    }

    public String getPluginVersion()
    {
        return "1.0.0";
    }

    /**
     * A non-static inner class, so each instance holds a reference to the IAPWeibo that created
     * it.
     */
    class AuthListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle values) {
            LogD("AuthListener:onComplete");
            // Success requires both a parsed token and a valid session. Anything else takes the
            // failure branch with code 1.
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken != null && mAccessToken.isSessionValid()) {
                // The expiry time in milliseconds is formatted in the device's default time zone
                // as yyyy/MM/dd HH:mm:ss.
                String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(mAccessToken.getExpiresTime()));
                String uid = mAccessToken.getUid();
                String token = mAccessToken.getToken();
                Toast.makeText(mContext, "授权成功", Toast.LENGTH_SHORT).show();

                LogD("AuthListener:授权成功" + "  date=" + date);
                loginResult(0,  token, date, uid);
            } else {
                // The code from the bundle is only logged, not reported.
                String code = values.getString("code");
                LogD("AuthListener:授权失败" + "  code=" + code);
                Toast.makeText(mContext, "授权失败", Toast.LENGTH_LONG).show();
                loginResult(1,  null, null,null);
            }
        }

        @Override
        public void onCancel() {
            Toast.makeText(mContext, "取消授权", Toast.LENGTH_LONG).show();
            loginResult(2,  null, null,null);
            LogD("AuthListener:取消授权");
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // An SDK exception is reported as failure 1, the same code as an invalid token.
            Toast.makeText(mContext, "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
            LogD("onWeiboException:" + e.getMessage());
            loginResult(1,  null, null,null);
        }
    }
}
