package com.mobile.auth.gatewayauth;

import android.content.Intent;

/** Stand-in for the Aliyun one-key sign-in SDK's activity-result callback. */
public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
