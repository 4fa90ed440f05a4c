/*
 * Hides the soft keyboard by asking the input method service to close it for the window that holds
 * the given EditText. The EditText only supplies the window token.
 */
package com.cynemex.ai1.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(EditText edit, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }
}
