package com.mobile.auth.gatewayauth;

/** Stand-in for the Aliyun one-key sign-in SDK's log reporter. */
public class PnsReporter {
    public void setLoggerEnable(boolean enable) {
    }
}
