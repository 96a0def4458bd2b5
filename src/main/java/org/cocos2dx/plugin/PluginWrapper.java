/*
 * Keeps one static list of plugin listeners, without duplicates, and passes each forwarded
 * activity callback to every one in the order they were added.
 */
package org.cocos2dx.plugin;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class PluginWrapper {
	private static final List<PluginListener> sListeners = new ArrayList<PluginListener>();

	public static void runOnMainThread(Runnable r) {
		// Always posts, so a call made on the main thread still runs the task later.
		new Handler(Looper.getMainLooper()).post(r);
	}

	public static void addListener(PluginListener listener) {
		// Duplicates are judged by equals, so registering the same listener twice still yields one
		// call per event.
		if (!sListeners.contains(listener)) {
			sListeners.add(listener);
		}
	}

	public static void removeListener(PluginListener listener) {
		sListeners.remove(listener);
	}

	// a copy, as a listener may remove itself while it is called
	private static List<PluginListener> listeners() {
		return new ArrayList<PluginListener>(sListeners);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (PluginListener listener : listeners()) {
			// The boolean each listener returns is not used; every listener gets every result.
			listener.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static void onNewIntent(Intent intent) {
		for (PluginListener listener : listeners()) {
			listener.onNewIntent(intent);
		}
	}

	public static void onResume() {
		for (PluginListener listener : listeners()) {
			listener.onResume();
		}
	}

	public static void onPause() {
		for (PluginListener listener : listeners()) {
			listener.onPause();
		}
	}

	public static void onDestroy() {
		for (PluginListener listener : listeners()) {
			listener.onDestroy();
		}
	}
}
