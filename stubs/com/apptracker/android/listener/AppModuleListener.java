// Stand-in for the AppTracker SDK's module listener, which can't be had here.
package com.apptracker.android.listener;

public interface AppModuleListener {
	void onModuleLoaded(String location);
	void onModuleFailed(String location, String status, boolean willShow);
	void onModuleClosed(String location);
	void onModuleClicked(String location);
	void onModuleCached(String location);
	void onMediaFinished(boolean finished);
}
