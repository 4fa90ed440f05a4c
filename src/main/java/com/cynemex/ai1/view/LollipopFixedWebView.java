/*
 * Every constructor routes its context through getFixedContext before WebView receives it, so the
 * substitution holds whether the view is built in code or inflated from XML.
 */
package com.cynemex.ai1.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView 在 Android 5.0/5.1 上用 AppCompat 的上下文创建时会崩溃，这里换成不带 AppCompat 资源的上下文
 */
public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    private static Context getFixedContext(Context context) {
        // Only API 21 and 22 get the replacement; every other version gets the caller's context
        // unchanged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            // The new context's resources use a fresh Configuration instead of the caller's setup.
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
