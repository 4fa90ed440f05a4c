/*
 * Gates an action behind the app's text checks. censorThen runs next at once when the censor
 * setting is off. Otherwise it checks the cached blocked-word list, then asks the audit service,
 * and runs next only when both pass. If either check blocks the text, it shows the tip instead.
 * The audit answer arrives through a callback, so next can run after censorThen has returned.
 */
package com.cynemex.ai1.ext

import android.text.TextUtils
import com.cynemex.ai1.dialog.DialogTipAi3
import com.cynemex.ai1.net.CacheUtils
import com.cynemex.ai1.net.ai.AiInterface
import com.cynemex.ai1.net.constants.SysConfigEnum
import com.cynemex.ai1.ui.BaseActivity
import com.cynemex.ai1.util.CommonUtils

/**
 * With the censor on, the text passes the word list and then the text audit, as on the
 * text-to-image screen; a blocked text shows the tip instead of going on.
 */
fun BaseActivity<*>.censorThen(text: String, next: () -> Unit) {
    // A missing setting counts as off, because false is the default passed in.
    if (!CacheUtils.getConfigBoolean(SysConfigEnum.AITOOL_ENABLE_TEXTCENSOR.keyName, false))
        return next()
    val wordsStr = CacheUtils.getConfig(SysConfigEnum.AITOOL_BLACK_WORDS.keyName, "")
    // An empty word list skips the local check and goes straight to the remote audit.
    if (!TextUtils.isEmpty(wordsStr) && CommonUtils.containsAnyKeyword(text, wordsStr))
        return showCensorTip()
    AiInterface.contextAuditThread(this, text) { code ->
        if (isDestroyed)
            return@contextAuditThread
        // Only code -1 blocks; every other code lets next run.
        if (code == -1) showCensorTip() else next()
    }
}

private fun BaseActivity<*>.showCensorTip() {
    // Hides the loading dialog first, since a blocked text ends the flow here.
    hideLoadDialog()
    val dialogTipAi = DialogTipAi3.newInstance()
    // Empty callback: dismissing the tip triggers nothing more.
    dialogTipAi.setCallback { }
    dialogTipAi.show(supportFragmentManager, "DialogTipAi2")
}
