/*
 * A static wrapper over one private SharedPreferences file. init must run before any get or put,
 * because both use the field it sets.
 */
package com.cynemex.ai1.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key/value store (use counts, first-run tip). The default's type picks the stored type.
 */
public class SpUtils {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
    }

    public static Object get(String key, Object def) {
        // Reading a key that was stored under another type throws ClassCastException, so the
        // default must have the type that was put.
        if (def instanceof Integer) return sp.getInt(key, (Integer) def);
        if (def instanceof Boolean) return sp.getBoolean(key, (Boolean) def);
        if (def instanceof Long) return sp.getLong(key, (Long) def);
        // Any other default is read as text, and a null default becomes "null".
        return sp.getString(key, String.valueOf(def));
    }

    /** A null value leaves the stored one as it is. */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value != null) editor.putString(key, value.toString());
        // apply writes to disk in the background, while the new value is visible in memory at
        // once.
        editor.apply();
    }
}
