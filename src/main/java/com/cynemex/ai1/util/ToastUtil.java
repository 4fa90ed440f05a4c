/*
 * Every overload ends in the three-argument showToast, which creates and shows a new Toast on each
 * call.
 */
package com.cynemex.ai1.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; show, showMessage and showToast are the same call.
 */
public class ToastUtil {
    public static void showToast(Context context, String msg, int duration) {
        // duration goes straight to Toast.makeText, so it is meant to be LENGTH_SHORT or
        // LENGTH_LONG.
        Toast.makeText(context, msg, duration).show();
    }

    public static void showToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showMessage(Context context, String msg) {
        showToast(context, msg);
    }
}
