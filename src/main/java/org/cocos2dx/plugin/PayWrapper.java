/*
 * Turns a plugin's pay or login outcome into JSON tagged with the plugin's simple class name and a
 * code, and queues a call of the matching Lua function on the GL thread.
 */
package org.cocos2dx.plugin;

import java.util.Hashtable;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class PayWrapper {

	public static void onPayResult(InterfacePay obj, int ret, String msg) {
		try {
			// A null msg drops the key, as org.json's put removes a name given null.
			toLua("onPayResult", result(obj, ret).put("msg", msg));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void onLoginResult(InterfacePay obj, int ret, Hashtable<String, String> info) {
		try {
			JSONObject message = result(obj, ret);
			// Info keys named plugin or code replace the ones set by result.
			for (String key : info.keySet()) {
				message.put(key, info.get(key));
			}
			toLua("onLoginResult", message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private static JSONObject result(InterfacePay obj, int ret) throws JSONException {
		return new JSONObject().put("plugin", obj.getClass().getSimpleName()).put("code", ret);
	}

	private static void toLua(final String function, final JSONObject message) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				AppActivity.setMsgToLua(function, message.toString());
			}
		});
	}
}
