package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Aliyun one-key sign-in SDK (not served by any registry). No carrier sign-in is
 * possible here: the environment is reported unavailable and every token or preload request fails
 * with code 600024, delivered on the main thread as the SDK does.
 */
public class PhoneNumberAuthHelper {
    private static final String ENV_UNAVAILABLE = "{\"code\":\"600024\",\"msg\":\"当前环境不支持一键登录\"}";
    private static final PhoneNumberAuthHelper INSTANCE = new PhoneNumberAuthHelper();
    private final Handler main = new Handler(Looper.getMainLooper());
    private TokenResultListener listener;

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        INSTANCE.listener = listener;
        return INSTANCE;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public boolean checkEnvAvailable() {
        return false;
    }

    public void getLoginToken(Context context, int timeout) {
        TokenResultListener l = listener;
        if (l != null) main.post(() -> l.onTokenFailed(ENV_UNAVAILABLE));
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener l) {
        main.post(() -> l.onTokenFailed("", ENV_UNAVAILABLE));
    }

    public PnsReporter getReporter() {
        return new PnsReporter();
    }

    public String getCurrentCarrierName() {
        return "";
    }

    /**
     * These methods have empty bodies: the secret, page config and listeners are dropped, and no
     * page is ever opened or closed. In the SDK these calls set up and control the sign-in page.
     */
    public void setAuthSDKInfo(String secret) {}

    public void setAuthUIConfig(AuthUIConfig config) {}

    public void setUIClickListener(AuthUIControlClickListener l) {}

    public void setActivityResultListener(ActivityResultListener l) {}

    public void removeAuthRegisterXmlConfig() {}

    public void removeAuthRegisterViewConfig() {}

    public void removePrivacyAuthRegisterViewConfig() {}

    public void removePrivacyRegisterXmlConfig() {}

    public void userControlAuthPageCancel() {}

    public void keepAuthPageLandscapeFullSreen(boolean full) {}

    public void keepAllPageHideNavigationBar() {}

    public void expandAuthPageCheckedScope(boolean expand) {}

    public void hideLoginLoading() {}

    public void quitLoginPage() {}
}
