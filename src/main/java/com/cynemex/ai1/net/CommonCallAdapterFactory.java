/*
 * Picks a Retrofit call adapter from a service method's return type. ApiResponse must match
 * exactly, while DataResponse and Weaterinfos match by raw type, so their parameterized forms are
 * accepted too. For any other type it returns null, which lets Retrofit try its next factory.
 */
package com.cynemex.ai1.net;

import android.util.Log;

import com.cynemex.ai1.net.common.dto.Weaterinfos;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class CommonCallAdapterFactory extends CallAdapter.Factory {
	@Override
	public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
		Linq.of(annotations).forEach(annotation -> {
		});
		Class<?> rawType = getRawType(returnType);
		Log.d("lhp", "rawType:" + rawType.getName());
		// Compared with the full Type rather than the raw class, so only the plain,
		// non-parameterized ApiResponse matches.
		if (returnType == ApiResponse.class) {
			return new ApiResponseCallAdapter<>();
		} else if(rawType == DataResponse.class){
			return new DataResponseCallAdapter<>(returnType);
		}else if(rawType == Weaterinfos.class){
			return new WeartherResponseCallAdapter<>(returnType);
		}else {
			return null;
		}
	}
}
