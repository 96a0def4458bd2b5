/*
 * Checks, under Robolectric, how WXEntryActivity answers a launch carrying a command type extra: a
 * request for a message opens the game, and a request to show one toasts its text.
 */
package com.bf.MobileLobby.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** WeChat starts the entry activity with its request, as ShareSDK's handler reads it. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	private WXEntryActivity startedByWechat(Intent request) {
		// setup runs the activity through create, start and resume, so the intent has been handled
		// before the test looks at the result.
		return Robolectric.buildActivity(WXEntryActivity.class, request).setup().get();
	}

	@Test
	public void startsTheGameWhenWechatAsksForAMessage() {
		assertTrue(startedByWechat(new Intent().putExtra("_wxapi_command_type", 3)).isFinishing());
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void showsTheGamesMessageThatWechatShows() {
		startedByWechat(new Intent().putExtra("_wxapi_command_type", 4).putExtra("_wxappextendobject_extInfo", "room=12"));
		assertEquals("room=12", ShadowToast.getTextOfLatestToast());

		// Without the extInfo extra no new toast appears, so the count from the first launch stays
		// at one.
		startedByWechat(new Intent().putExtra("_wxapi_command_type", 4));
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
