/*
 * Stores the running Application in a static field, set as early as attachBaseContext and again in
 * onCreate, so code without a Context can reach resources and preferences.
 */
package com.cynemex.ai1.net;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the net layer (HttpUtils, BaseDto, SharePreferenceUtils).
 */
public class NetApplication extends Application {
	private static Context context;

	public static Context getContext() {
		return context;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		context = this;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}
}
