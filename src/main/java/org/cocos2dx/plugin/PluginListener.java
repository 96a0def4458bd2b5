/*
 * Callbacks a plugin gets from the host activity's lifecycle, new intents and activity results.
 */
package org.cocos2dx.plugin;

import android.content.Intent;

public interface PluginListener {
	public void onCreate();
	public void onResume();
	public void onPause();
	public void onDestroy();
	public void onNewIntent(Intent intent);
	public boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
