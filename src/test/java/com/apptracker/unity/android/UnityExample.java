/*
 * Runs a typical game session on a separate thread and echoes every log line to standard output.
 * It then idles the main looper, so calls the wrapper posted there also run before ad readiness is
 * printed. It prints results and asserts nothing.
 */
package com.apptracker.unity.android;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UnityExample {
	@Test
	public void play() throws Exception {
		final AppTrackerUnity unity = new AppTrackerUnity(Robolectric.buildActivity(Activity.class).setup().get());
		ShadowLog.stream = System.out;
		Thread game = new Thread(new Runnable() {
			public void run() {
				unity.startSession("KEY");
				unity.event("level_up");
				unity.transaction("gems", 1.99f, "USD");
				unity.loadModuleToCache("inapp");
				unity.loadModule("inapp");
				unity.closeSession(true);
			}
		});
		game.start();
		game.join();
		ShadowLooper.idleMainLooper();
		System.out.println("isAdReady(inapp): " + unity.isAdReady("inapp"));
	}
}
