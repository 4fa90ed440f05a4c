/*
 * Common request fields, filled when the object is made: the cached token, the device's ANDROID_ID
 * and the application's package name. The token is read at construction, so a body built before
 * login keeps the old value.
 */
package com.cynemex.ai1.net;

import android.content.Context;
import android.provider.Settings;

/**
 * Fields every request body carries: the session token (empty when logged out), the device and
 * the application it comes from.
 */
public class BaseDto {
	protected String accessToken = CacheUtils.getToken();
	protected String deviceNo;
	protected String applicationId;

	public BaseDto() {
		// Needs NetApplication's context to be available before any request body is created.
		Context context = NetApplication.getContext();
		applicationId = context.getPackageName();
		deviceNo = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
