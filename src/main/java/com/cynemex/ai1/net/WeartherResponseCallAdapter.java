/*
 * Lets a Retrofit service method return Weaterinfos directly: adapt runs the call synchronously
 * and casts the body, so callers must stay off the Android main thread.
 */
package com.cynemex.ai1.net;

import com.cynemex.ai1.net.common.dto.Weaterinfos;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;

/**
 * Runs the call on the calling thread. A failed exchange gives a Weaterinfos with the error code.
 */
public class WeartherResponseCallAdapter<R> implements CallAdapter<R, Weaterinfos> {
	private final Type returnType;

	public WeartherResponseCallAdapter(Type returnType) {
		this.returnType = returnType;
	}

	@Override
	public Type responseType() {
		return returnType;
	}

	@Override
	public Weaterinfos adapt(Call<R> call) {
		try {
			Response<R> response = call.execute();
			// An empty body gives the HTTP status code, for example 404; a thrown exception gives
			// -1.
			return response.body() != null ? (Weaterinfos) response.body() : new Weaterinfos(response.code());
		} catch (Exception e) {
			e.printStackTrace();
			return new Weaterinfos(-1);
		}
	}
}
