package org.cocos2dx.cpp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts AppActivity as Android does, and reads what reaches the Lua side. */
public abstract class StartedApp {
	protected ActivityController<AppActivity> controller;
	protected AppActivity activity;

	@Before
	public void startApp() {
		Cocos2dxLuaJavaBridge.CALLS.clear();
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void stopApp() {
		controller.pause().stop().destroy();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main thread until Lua's function is called, and takes that call's value. */
	protected static String takeLua(String function) throws InterruptedException {
		for (int tries = 0; tries < 100; tries++) {
			idle();
			for (String[] call : Cocos2dxLuaJavaBridge.CALLS) {
				if (call[0].equals(function)) {
					Cocos2dxLuaJavaBridge.CALLS.remove(call);
					return call[1];
				}
			}
			Thread.sleep(50);
		}
		fail("Lua's " + function + " was not called");
		return null;
	}
}
