/*
 * Runs the engine's activity, passes its result, intent and lifecycle callbacks on to
 * PluginWrapper's listeners, and offers a static way to call a global Lua function with a string.
 */
package org.cocos2dx.cpp;

import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.plugin.PluginWrapper;

public class AppActivity extends Cocos2dxActivity {

	public static void setMsgToLua(String function, String message) {
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(function, message);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PluginWrapper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PluginWrapper.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PluginWrapper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PluginWrapper.onPause();
	}

	@Override
	protected void onDestroy() {
		// Plugins are told before the base class destroys the activity, the reverse of the other
		// callbacks, where the base class goes first.
		PluginWrapper.onDestroy();
		super.onDestroy();
	}
}
