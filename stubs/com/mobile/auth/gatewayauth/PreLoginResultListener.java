package com.mobile.auth.gatewayauth;

/** Stand-in for the Aliyun one-key sign-in SDK's page-preload callback. */
public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
