/*
 * Shows msg as a short toast; it must be called on a thread with a Looper, normally the main
 * thread.
 */
package com.cynemex.ai1.ext

import android.content.Context
import android.widget.Toast

fun toast(context: Context, msg: String) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}
