package com.mobile.auth.gatewayauth;

import android.content.Context;

/** Stand-in for the Aliyun one-key sign-in SDK's sign-in page click callback. */
public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String json);
}
