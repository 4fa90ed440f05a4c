package com.cynemex.ai1.net;

/**
 * Adds a typed data payload to ApiResponse; failure instances built by an adapter leave data null.
 */
public class DataResponse<T> extends ApiResponse {
	protected T data;

	public DataResponse() {
	}

	public DataResponse(int code, String message) {
		super(code, message);
	}

	public T getData() {
		return data;
	}
}
