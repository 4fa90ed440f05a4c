/*
 * Asks for the storage permissions with a rationale text and runs consent only once they are
 * granted; a refusal does nothing, so the caller gets no callback.
 */
package com.cynemex.ai1.ext

import androidx.fragment.app.FragmentActivity

import com.cynemex.ai1.util.PermissionUtils

fun FragmentActivity.ensureWriteAndReadPermission(consent: () -> Unit) {
    PermissionUtils.requestPermissionWithRationale(this, PermissionUtils.storagePermissionDesc, PermissionUtils.storagePermissions, object : PermissionUtils.PermissionCallback {
        override fun onConsent() {
            consent()
        }
        override fun onReject() {}
    })
}
