/*
 * Builds, once per process, the Retrofit that every backend call goes through, and hands out typed
 * service proxies from it. getInstance creates the single instance lazily. getService asks that
 * Retrofit for an implementation of an interface, so all services share one OkHttpClient with its
 * 30-second timeouts.
 */
package com.cynemex.ai1.net;

import com.zhuzhouqiangda.czzj.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the app's backend. Its base URL is the string resource backend_base_url.
 */
public class HttpUtils {
	/**
	 * volatile, so the double-checked locking in getInstance hands other threads a fully built
	 * instance.
	 */
	private static volatile HttpUtils instance;
	private final Retrofit retrofit;

	private HttpUtils() {
		OkHttpClient client = new OkHttpClient.Builder()
				.connectTimeout(30, TimeUnit.SECONDS)
				.readTimeout(30, TimeUnit.SECONDS)
				.writeTimeout(30, TimeUnit.SECONDS)
				.build();
		retrofit = new Retrofit.Builder()
				.baseUrl(NetApplication.getContext().getString(R.string.backend_base_url))
				.client(client)
				.addConverterFactory(GsonConverterFactory.create())
				.addCallAdapterFactory(new CommonCallAdapterFactory())
				.build();
	}

	public static HttpUtils getInstance() {
		if (instance == null) {
			synchronized (HttpUtils.class) {
				if (instance == null) {
					instance = new HttpUtils();
				}
			}
		}
		return instance;
	}

	public <T> T getService(Class<T> service) {
		return retrofit.create(service);
	}
}
