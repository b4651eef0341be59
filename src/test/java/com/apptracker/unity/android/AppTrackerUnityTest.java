/*
 * Robolectric tests that check AppTrackerUnity only through log output: calls reaching the SDK
 * stub appear under the tag AppTracker, and messages sent back to Unity appear under the tag
 * Unity. Each assertion compares the exact ordered sequence joined by logs, so call order matters
 * as much as content.
 */
package com.apptracker.unity.android;

import static org.junit.Assert.*;

import android.app.Activity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import com.apptracker.android.listener.AppModuleListener;

@RunWith(RobolectricTestRunner.class)
public class AppTrackerUnityTest {
	private AppTrackerUnity unity = new AppTrackerUnity(Robolectric.buildActivity(Activity.class).setup().get());

	/**
	 * Joins every message logged under the tag, each followed by "; ", so no entries give an empty
	 * string and two give "pause; resume; ".
	 */
	private static String logs(String tag) {
		String messages = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages += item.msg + "; ";
		}
		return messages;
	}

	@Test
	public void callsFromUnityThread() throws Exception {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				unity.startSession("KEY");
				unity.fixAdOrientation(1);
			}
		});
		thread.start();
		// After join, only fixAdOrientation has reached the SDK; the test expects the three SDK
		// calls made by startSession to wait on the main looper until it is idled below.
		thread.join();
		assertEquals("fixAdOrientation 1; ", logs("AppTracker"));
		ShadowLooper.idleMainLooper();
		assertEquals("fixAdOrientation 1; setModuleListener; setFramework unity; startSession KEY; ", logs("AppTracker"));
	}

	@Test
	public void forwardsToSdk() {
		unity.closeSession(true);
		unity.pause();
		unity.resume();
		unity.event("level");
		unity.event("gems", 1.99f);
		unity.transaction("gems", 1.99f, "USD");
		unity.setAgeRange("18-24");
		unity.setGender("f");
		assertEquals("closeSession true; pause; resume; event level; event gems 1.99; transaction gems 1.99 USD; setAgeRange 18-24; setGender f; ", logs("AppTracker"));
	}

	@Test
	public void cacheShowAndCloseAds() {
		unity.startSession("KEY");
		unity.loadModuleToCache("inapp");
		assertTrue(unity.isAdReady("inapp"));
		assertFalse(unity.isAdReady("other"));
		unity.loadModule("inapp");
		unity.destroyModule();
		unity.loadModuleToCache("video", "d");
		unity.loadModule("video", "d");
		assertEquals("AppTrackerAndroid.onModuleCached(inapp); AppTrackerAndroid.onModuleLoaded(inapp); AppTrackerAndroid.onModuleClosed(inapp); AppTrackerAndroid.onModuleCached(video); AppTrackerAndroid.onModuleLoaded(video); ", logs("Unity"));
		// endsWith skips the earlier inapp calls and checks that the extra argument d reaches the
		// SDK after the location.
		assertTrue(logs("AppTracker").endsWith("loadModuleToCache video d; loadModule video d; "));
	}

	@Test
	public void loadWithoutSessionFails() {
		unity.startSession("KEY");
		unity.closeSession(false);
		unity.loadModule("inapp");
		// The stub reports willShow false, which reaches Unity as 0 after the location and status,
		// joined by colons.
		assertEquals("AppTrackerAndroid.onModuleFailed(inapp:no session:0); ", logs("Unity"));
	}

	@Test
	public void callbacksFromAPersonOrVideo() throws Exception {
		Field field = AppTrackerUnity.class.getDeclaredField("listener");
		field.setAccessible(true);
		AppModuleListener listener = (AppModuleListener) field.get(unity);
		listener.onModuleClicked("inapp");
		listener.onMediaFinished(true);
		listener.onMediaFinished(false);
		listener.onModuleFailed("video", "timeout", true);
		// Booleans reach Unity as 1 or 0, so onModuleFailed(video, timeout, true) becomes
		// video:timeout:1.
		assertEquals("AppTrackerAndroid.onModuleClicked(inapp); AppTrackerAndroid.onMediaFinished(1); AppTrackerAndroid.onMediaFinished(0); AppTrackerAndroid.onModuleFailed(video:timeout:1); ", logs("Unity"));
	}
}
