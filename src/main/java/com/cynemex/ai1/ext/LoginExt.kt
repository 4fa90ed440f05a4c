/*
 * Login gate for user actions: ensureLogin checks the cached login state and either runs the
 * callback at once or shows a confirm dialog. Confirming that dialog starts a sign-in flow, and
 * the callback is not kept anywhere.
 */
package com.cynemex.ai1.ext

import android.content.Intent

import androidx.fragment.app.FragmentActivity

import app.login.OneKeyLoginManager
import com.cynemex.ai1.dialog.PublicDialog
import com.cynemex.ai1.net.CacheUtils
import com.cynemex.ai1.ui.LoginActivity
import com.cynemex.ai1.util.CommonUtils

/**
 * Runs the callback when a user is logged in. Otherwise it only offers the login (one-key sign-in
 * when the config turns it on, else LoginActivity); the user taps again after logging in.
 */
fun FragmentActivity.ensureLogin(callback: () -> Unit) {
    if (CacheUtils.isLogin()) {
        callback()
        return
    }
    val dialog = PublicDialog.newInstance(7)
    dialog.setCallback {
        // The one-key setting is read when the user confirms, not when the dialog is shown.
        if (CommonUtils.isOneKeyLoginEnabled()) {
            OneKeyLoginManager().prepareLoginPage(this)
        } else {
            startActivity(Intent(this, LoginActivity::class.java))
        }
    }
    dialog.show(supportFragmentManager, "PublicDialog")
}
