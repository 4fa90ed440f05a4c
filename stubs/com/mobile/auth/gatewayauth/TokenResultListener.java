package com.mobile.auth.gatewayauth;

/** Stand-in for the Aliyun one-key sign-in SDK's token callback (results as TokenRet JSON). */
public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
