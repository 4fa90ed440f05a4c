/*
 * Activity-level keyboard helpers that hand straight to utilcode's KeyboardUtils, so callers need
 * no view or InputMethodManager of their own.
 */
package com.cynemex.ai1.util;

import android.app.Activity;

import com.blankj.utilcode.util.KeyboardUtils;

public class ActivityStateUtils {

    /**
     * 弹出键盘（当前焦点所在的输入框）
     */
    public static void showKeyboard(Activity activity) {
        KeyboardUtils.showSoftInput(activity);
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
    }
}
