/*
 * Base of backend answers. success compares code with 200, so a default-constructed instance,
 * whose code is 0, counts as a failure. The two-argument constructor lets the call adapters build
 * a failure without a server body.
 */
package com.cynemex.ai1.net;

/**
 * Envelope of every backend answer: code 200 means success, anything else carries a message.
 */
public class ApiResponse {
	public static final int SUCCESS = 200;
	protected int code;
	protected String message;

	public ApiResponse() {
	}

	public ApiResponse(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public boolean success() {
		return code == SUCCESS;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
