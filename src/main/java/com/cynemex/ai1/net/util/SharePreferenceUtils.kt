/*
 * Reopens the "share_data" file through the application context on every call. get picks the type
 * from the default's runtime type and put from the value's, so a read must use a default of the
 * type the key was written with; otherwise SharedPreferences throws ClassCastException.
 */
package com.cynemex.ai1.net.util

import android.content.Context
import android.content.SharedPreferences
import com.cynemex.ai1.net.NetApplication

/**
 * App-wide key/value store in its own preferences file; the default's type picks the stored type.
 */
object SharePreferenceUtils {
    private fun prefs(): SharedPreferences =
        NetApplication.getContext().getSharedPreferences("share_data", Context.MODE_PRIVATE)

    @JvmStatic
    operator fun get(key: String, def: Any): Any = prefs().run {
        when (def) {
            is Boolean -> getBoolean(key, def)
            is Int -> getInt(key, def)
            is Long -> getLong(key, def)
            is Float -> getFloat(key, def)
            else -> getString(key, def.toString()) ?: def
        }
    }

    @JvmStatic
    fun put(key: String, v: Any) {
        val editor = prefs().edit()
        when (v) {
            is Boolean -> editor.putBoolean(key, v)
            is Int -> editor.putInt(key, v)
            is Long -> editor.putLong(key, v)
            is Float -> editor.putFloat(key, v)
            else -> editor.putString(key, v.toString())
        }
        // apply writes to disk in the background, but the next get sees the new value at once.
        editor.apply()
    }
}
