/*
 * Both directions use NO_WRAP, so encoded text is a single line; decode throws
 * IllegalArgumentException on text that is not valid Base64.
 */
package com.cynemex.ai1.util;

import android.util.Base64;

/**
 * Base64 without line breaks, for Android versions that lack java.util.Base64.
 */
public class Base64Compat {
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
