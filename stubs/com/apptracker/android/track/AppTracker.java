// Stand-in for the AppTracker ad SDK, which can't be had here: it logs each call under the tag
// AppTracker and answers loads through the listener. No network, threads or UI.
package com.apptracker.android.track;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashSet;

import com.apptracker.android.listener.AppModuleListener;

public class AppTracker {
	private static AppModuleListener listener;
	private static boolean session;
	private static String shown;
	private static HashSet<String> cached = new HashSet<String>();

	private static void log(String call) {
		Log.i("AppTracker", call);
	}

	public static void fixAdOrientation(int orientation) { log("fixAdOrientation " + orientation); }
	public static void setFramework(String framework) { log("setFramework " + framework); }
	public static void setAgeRange(String range) { log("setAgeRange " + range); }
	public static void setGender(String gender) { log("setGender " + gender); }
	public static void pause(Activity activity) { log("pause"); }
	public static void resume(Activity activity) { log("resume"); }
	public static void event(Activity activity, String name) { log("event " + name); }
	public static void event(Activity activity, String name, float price) { log("event " + name + " " + price); }
	public static void transaction(Activity activity, String name, float price, String currency) { log("transaction " + name + " " + price + " " + currency); }
	public static void loadModule(Context context, String location) { load("loadModule " + location, location, false); }
	public static void loadModule(Context context, String location, String data) { load("loadModule " + location + " " + data, location, false); }
	public static void loadModuleToCache(Context context, String location) { load("loadModuleToCache " + location, location, true); }
	public static void loadModuleToCache(Context context, String location, String data) { load("loadModuleToCache " + location + " " + data, location, true); }

	public static void setModuleListener(AppModuleListener moduleListener) {
		log("setModuleListener");
		listener = moduleListener;
	}

	public static void startSession(Context context, String apikey) {
		log("startSession " + apikey);
		session = true;
	}

	public static void closeSession(Context context, boolean logexit) {
		log("closeSession " + logexit);
		session = false;
	}

	private static void load(String call, String location, boolean cache) {
		log(call);
		if (!session) {
			if (listener != null) listener.onModuleFailed(location, "no session", false);
		} else if (cache) {
			cached.add(location);
			if (listener != null) listener.onModuleCached(location);
		} else {
			shown = location;
			if (listener != null) listener.onModuleLoaded(location);
		}
	}

	public static void destroyModule() {
		log("destroyModule");
		if (shown != null && listener != null) listener.onModuleClosed(shown);
		shown = null;
	}

	public static boolean isAdReady(String location) {
		return cached.contains(location);
	}
}
