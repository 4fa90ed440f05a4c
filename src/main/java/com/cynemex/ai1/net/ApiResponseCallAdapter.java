/*
 * Retrofit adapter that turns a call into a finished ApiResponse synchronously. call.execute
 * blocks, so adapt runs the network exchange on the caller's thread and must stay off Android's
 * main thread. A present body is returned as is. A missing body gives the HTTP status as code, and
 * an exception gives code -1.
 */
package com.cynemex.ai1.net;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;

/**
 * Runs the call on the calling thread. A failed exchange gives a failed ApiResponse, never null.
 */
public class ApiResponseCallAdapter<R> implements CallAdapter<R, ApiResponse> {
	@Override
	public Type responseType() {
		return ApiResponse.class;
	}

	@Override
	public ApiResponse adapt(Call<R> call) {
		try {
			Response<R> response = call.execute();
			if (response.body() != null) {
				// The cast requires the declared body type to be ApiResponse or a subclass.
				return (ApiResponse) response.body();
			}
			// Retrofit leaves body null for non-2xx replies and for empty ones. A 404 therefore
			// gives code 404, and a 204 gives code 204; both make success false.
			return new ApiResponse(response.code(), "请求失败(" + response.code() + ")");
		} catch (Exception e) {
			e.printStackTrace();
			// -1 can never equal SUCCESS, so callers see a failure together with a message.
			return new ApiResponse(-1, "网络异常，请稍后重试");
		}
	}
}
