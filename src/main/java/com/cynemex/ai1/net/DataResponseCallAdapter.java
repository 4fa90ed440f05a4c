/*
 * Synchronous Retrofit adapter for DataResponse. It returns the parsed body when there is one.
 * Otherwise it returns a failure carrying the HTTP status, or -1 when the exchange throws.
 */
package com.cynemex.ai1.net;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;

/**
 * Runs the call on the calling thread. A failed exchange gives a failed DataResponse, never null.
 */
public class DataResponseCallAdapter<R> implements CallAdapter<R, DataResponse<?>> {
	private final Type returnType;

	/**
	 * returnType is the type Retrofit converts the body into; responseType reports it unchanged,
	 * and adapt casts the body back to DataResponse.
	 */
	public DataResponseCallAdapter(Type returnType) {
		this.returnType = returnType;
	}

	@Override
	public Type responseType() {
		return returnType;
	}

	@Override
	public DataResponse<?> adapt(Call<R> call) {
		try {
			Response<R> response = call.execute();
			if (response.body() != null) {
				return (DataResponse<?>) response.body();
			}
			// Failure instances have no data, so getData returns null for them.
			return new DataResponse<>(response.code(), "请求失败(" + response.code() + ")");
		} catch (Exception e) {
			e.printStackTrace();
			return new DataResponse<>(-1, "网络异常，请稍后重试");
		}
	}
}
