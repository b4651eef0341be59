/*
 * Connects a Unity game to the AppTracker Android library by forwarding each method's arguments to
 * the matching static AppTracker call, most of them posted to the activity's UI thread. Library
 * callbacks go the other way through one shared listener, which sends each event as a string
 * message to the Unity object named AppTrackerAndroid. startSession installs that listener, so
 * callbacks reach Unity only once it has run.
 */
package com.apptracker.unity.android;

import android.app.Activity;

import com.apptracker.android.listener.AppModuleListener;
import com.apptracker.android.track.AppTracker;
import com.unity3d.player.UnityPlayer;

public class AppTrackerUnity {
	/**
	 * Serves both as the thread that runs posted work and as a context; most calls receive its
	 * application context, while pause, resume, event and transaction receive the activity itself.
	 */
	private Activity activity;
	
	public AppTrackerUnity(Activity act) {
		this.activity = act;
	}
	
	/**
	 * Runs directly on the caller's thread with no UI-thread post.
	 */
	public void fixAdOrientation(int orientation) {
		AppTracker.fixAdOrientation(orientation);
	}
	
	/**
	 * A Unity message carries one string, so multi-value callbacks are packed: location "main",
	 * status "timeout" and willShow true become "main:timeout:1", and booleans always travel as
	 * "1" or "0".
	 */
	private AppModuleListener listener = new AppModuleListener() {
		
		@Override
		public void onModuleLoaded(final String location) {
	        UnityPlayer.UnitySendMessage("AppTrackerAndroid", "onModuleLoaded", location);
		}
		
		@Override
		public void onModuleFailed(final String location, final String status, final boolean willShow) {
			UnityPlayer.UnitySendMessage("AppTrackerAndroid", "onModuleFailed", location + ":" + status + ":" + (willShow ? "1" : "0"));
		}
		
		@Override
		public void onModuleClosed(final String location) {
			UnityPlayer.UnitySendMessage("AppTrackerAndroid", "onModuleClosed", location);
		}
		
		@Override
		public void onModuleClicked(final String location) {
			UnityPlayer.UnitySendMessage("AppTrackerAndroid", "onModuleClicked", location);
		}
		
		@Override
		public void onModuleCached(final String location) {
			UnityPlayer.UnitySendMessage("AppTrackerAndroid", "onModuleCached", location);
		}
		
		@Override
		public void onMediaFinished(final boolean finished) {
			UnityPlayer.UnitySendMessage("AppTrackerAndroid", "onMediaFinished", (finished ? "1" : "0"));
		}
	};

	/**
	 * Setting the listener and framework before starting the session means any callback raised
	 * after startup already goes to Unity.
	 */
	public void startSession(final String apikey) {
    	// runOnUiThread runs the task at once when already on the UI thread and otherwise queues
    	// it, so this method may return before the session has started.
    	activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppTracker.setModuleListener(listener);
				AppTracker.setFramework("unity");
		    	AppTracker.startSession(activity.getApplicationContext(), apikey);
			}
		});
	}
	
	public void closeSession(final boolean logexit) {
    	activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		    	AppTracker.closeSession(activity.getApplicationContext(), logexit);
			}
		});
	}
	
	public void pause() {
    	activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		    	AppTracker.pause(activity);
			}
		});
	}
	
	public void resume() {
    	activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		    	AppTracker.resume(activity);
			}
		});
	}
	
	public void event(final String name) {
    	activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		    	AppTracker.event(activity, name);
			}
		});
	}
	
	public void event(final String name, final float price) {
    	activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		    	AppTracker.event(activity, name, price);
			}
		});
	}
	
	public void transaction(final String name, final float price, final String currency) {
    	activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppTracker.transaction(activity, name, price, currency);
			}
		});
	}
	    
	public void loadModule(final String location) {
    	activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		    	AppTracker.loadModule(activity.getApplicationContext(), location);
			}
		});
	}
	
	/**
	 * Same as the one-argument form, with data passed through unchanged.
	 */
	public void loadModule(final String location, final String data) {
    	activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		    	AppTracker.loadModule(activity.getApplicationContext(), location, data);
			}
		});
	}
	
	/**
	 * Uses the library's separate cache-loading call rather than loadModule.
	 */
	public void loadModuleToCache(final String location) {
    	activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppTracker.loadModuleToCache(activity.getApplicationContext(), location);
			}
		});
	}
	
	public void loadModuleToCache(final String location, final String data) {
    	activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppTracker.loadModuleToCache(activity.getApplicationContext(), location, data);
			}
		});
	}

	/**
	 * Takes no location.
	 */
	public void destroyModule() {
    	activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppTracker.destroyModule();
			}
		});
	}

	public void setAgeRange(final String range) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppTracker.setAgeRange(range);
			}
		});
	}

	public void setGender(final String gender) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AppTracker.setGender(gender);
			}
		});
	}

	/**
	 * Stays on the caller's thread because a task posted with runOnUiThread could not hand its
	 * boolean back to this return statement.
	 */
	public boolean isAdReady(String location) {
		return AppTracker.isAdReady(location);
	}
}
