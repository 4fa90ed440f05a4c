/*
 * Gates a paid feature and keeps a per-user use count cached. The ensure functions ask
 * PayUtil.ensureUse whether use is allowed: they run the callback if so, and otherwise open
 * PayActivity. getAiUseCount fetches the count on a network thread, stores it under "USE_NUMBER"
 * plus the user name, and calls back on the UI thread after success, failure or exception, so
 * PayUtil.ensureUse can read the new value.
 */
package com.cynemex.ai1.ext

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity

import com.cynemex.ai1.net.AppExecutors
import com.cynemex.ai1.net.BaseDto
import com.cynemex.ai1.net.CacheUtils
import com.cynemex.ai1.net.HttpUtils
import com.cynemex.ai1.net.common.CommonApiService
import com.cynemex.ai1.net.constants.FeatureEnum
import com.cynemex.ai1.ui.PayActivity
import com.cynemex.ai1.util.SpUtils

fun FragmentActivity.ensureUsePay(callback: () -> Unit) {
    ensureUsePayResult(callback, null)
}


fun FragmentActivity.ensureUsePayResult(callback: () -> Unit, launcher: ActivityResultLauncher<Intent>? = null) {
    if (PayUtil.ensureUse()) {
        callback()
    } else {
        // On refusal only the pay screen opens, and the callback is not run.
        startActivity(Intent(this, PayActivity::class.java))
    }
}

// Refreshes the cached use count of the current user, then runs the callback on the UI thread.
fun Context.getAiUseCount(callback: () -> Unit) {
    AppExecutors.runNetworkIO {
        try {
            val resp = HttpUtils.getInstance()
                .getService(CommonApiService::class.java)
                .getUseCount(BaseDto())
            if(resp.success()){
                // An empty or missing list resets the count to 0.
                if (resp.data == null || resp.data!!.isEmpty()){
                    SpUtils.put("USE_NUMBER"+ CacheUtils.getUserPassword().userName,0)
                }else{
                    // Only the first entry is read, and any other function name leaves the stored
                    // count as it was.
                    if (resp.data!![0].functionName == "CHAT_CONSTANTUIL"||resp.data!![0].functionName == FeatureEnum.AI_TOOL.name){
                        SpUtils.put("USE_NUMBER"+ CacheUtils.getUserPassword().userName,resp.data!![0].count)
                    }
                }
                AppExecutors.runOnUi { callback() }
            }else{
                AppExecutors.runOnUi { callback() }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppExecutors.runOnUi { callback() }
        }
    }
}
