package com.mobile.auth.gatewayauth;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the Aliyun one-key sign-in SDK's AuthUIConfig (not served by any registry): the
 * page setup is accepted and not used, since the stand-in never shows a sign-in page.
 */
public class AuthUIConfig {

    public static class Builder {
        /**
         * create() always returns a new empty config. Every setter drops its value and returns the
         * same builder, unlike the SDK's builder, whose settings shape the sign-in page it
         * configures.
         */
        public AuthUIConfig create() { return new AuthUIConfig(); }
        public Builder privacyAlertProtocolLineSpaceDp(int a) { return this; }
        public Builder privacyAlertProtocolNameUseUnderLine(boolean a) { return this; }
        public Builder protocolNameUseUnderLine(boolean a) { return this; }
        public Builder setAppPrivacyColor(int a, int b) { return this; }
        public Builder setAppPrivacyOne(String a, String b) { return this; }
        public Builder setAppPrivacyTwo(String a, String b) { return this; }
        public Builder setAuthPageActIn(String a, String b) { return this; }
        public Builder setAuthPageActOut(String a, String b) { return this; }
        public Builder setBottomNavColor(int a) { return this; }
        public Builder setCheckBoxShakePath(String a) { return this; }
        public Builder setLightColor(boolean a) { return this; }
        public Builder setLogBtnBackgroundDrawable(Drawable a) { return this; }
        public Builder setLogBtnToastHidden(boolean a) { return this; }
        public Builder setLogBtnTypeface(Typeface a) { return this; }
        public Builder setLogoImgPath(String a) { return this; }
        public Builder setNavColor(int a) { return this; }
        public Builder setNavReturnImgPath(String a) { return this; }
        public Builder setNavText(String a) { return this; }
        public Builder setNavTextColor(int a) { return this; }
        public Builder setNavTypeface(Typeface a) { return this; }
        public Builder setNumberTextSpace(float a) { return this; }
        public Builder setNumberTypeface(Typeface a) { return this; }
        public Builder setPrivacyAlertAlignment(int a) { return this; }
        public Builder setPrivacyAlertBackgroundColor(int a) { return this; }
        public Builder setPrivacyAlertBtnBackgroundImgDrawable(Drawable a) { return this; }
        public Builder setPrivacyAlertBtnTextColor(int a) { return this; }
        public Builder setPrivacyAlertBtnTextColorPath(String a) { return this; }
        public Builder setPrivacyAlertBtnTypeface(Typeface a) { return this; }
        public Builder setPrivacyAlertContentColor(int a) { return this; }
        public Builder setPrivacyAlertContentHorizontalMargin(int a) { return this; }
        public Builder setPrivacyAlertContentTextSize(int a) { return this; }
        public Builder setPrivacyAlertContentTypeface(Typeface a) { return this; }
        public Builder setPrivacyAlertContentVerticalMargin(int a) { return this; }
        public Builder setPrivacyAlertCornerRadiusArray(int[] a) { return this; }
        public Builder setPrivacyAlertEntryAnimation(String a) { return this; }
        public Builder setPrivacyAlertExitAnimation(String a) { return this; }
        public Builder setPrivacyAlertHeight(int a) { return this; }
        public Builder setPrivacyAlertIsNeedAutoLogin(boolean a) { return this; }
        public Builder setPrivacyAlertIsNeedShow(boolean a) { return this; }
        public Builder setPrivacyAlertMaskAlpha(float a) { return this; }
        public Builder setPrivacyAlertOneColor(int a) { return this; }
        public Builder setPrivacyAlertOperatorColor(int a) { return this; }
        public Builder setPrivacyAlertThreeColor(int a) { return this; }
        public Builder setPrivacyAlertTitleBackgroundColor(int a) { return this; }
        public Builder setPrivacyAlertTitleColor(int a) { return this; }
        public Builder setPrivacyAlertTitleTextSize(int a) { return this; }
        public Builder setPrivacyAlertTitleTypeface(Typeface a) { return this; }
        public Builder setPrivacyAlertTwoColor(int a) { return this; }
        public Builder setPrivacyAlertWidth(int a) { return this; }
        public Builder setPrivacyBefore(String a) { return this; }
        public Builder setPrivacyOneColor(int a) { return this; }
        public Builder setPrivacyOperatorColor(int a) { return this; }
        public Builder setPrivacyState(boolean a) { return this; }
        public Builder setPrivacyTwoColor(int a) { return this; }
        public Builder setProtocolNameTypeface(Typeface a) { return this; }
        public Builder setProtocolShakePath(String a) { return this; }
        public Builder setProtocolTypeface(Typeface a) { return this; }
        public Builder setScreenOrientation(int a) { return this; }
        public Builder setSloganTypeface(Typeface a) { return this; }
        public Builder setStatusBarColor(int a) { return this; }
        public Builder setSwitchAccHidden(boolean a) { return this; }
        public Builder setSwitchTypeface(Typeface a) { return this; }
        public Builder setVendorPrivacyPrefix(String a) { return this; }
        public Builder setVendorPrivacySuffix(String a) { return this; }
        public Builder setWebHiddeProgress(boolean a) { return this; }
        public Builder setWebNavColor(int a) { return this; }
        public Builder setWebNavTextSizeDp(int a) { return this; }
        public Builder setWebViewStatusBarColor(int a) { return this; }
    }
}
