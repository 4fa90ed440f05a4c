/*
 * Both methods configure ImmersionBar for one activity and end with init(), which applies the
 * settings; only setStatusBar also keeps content below the status bar through fitsSystemWindows.
 */
package com.cynemex.ai1.util;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

public class StatusBarUtil {

    /**
     * 白色状态栏，深色图标
     */
    public static void setStatusBar(Activity activity) {
        ImmersionBar.with(activity).statusBarColor(android.R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    /**
     * 透明状态栏，页面顶部延伸到状态栏下
     */
    public static void setTransparentStatusBar(Activity activity) {
        ImmersionBar.with(activity).transparentStatusBar().statusBarDarkFont(true).init();
    }
}
