package com.cynemex.ai1.ext

import com.cynemex.ai1.net.CacheUtils
import com.cynemex.ai1.net.constants.FeatureEnum
import com.cynemex.ai1.net.constants.SysConfigEnum
import com.cynemex.ai1.util.SpUtils

class PayUtil {
    companion object {
        // Usable when the feature is unlocked or free trials are still left.
        @JvmStatic
        fun ensureUse(): Boolean {
            // With 3 free trials, a stored count of 2 allows use and 3 does not. Zero trials never
            // allow use.
            return if (CacheUtils.isFreeOrCanUse(FeatureEnum.AI_TOOL)) true
           else CacheUtils.getConfigInt(SysConfigEnum.FREE_TRIALS).let { freeTrials -> freeTrials > 0 && freeTrials > SpUtils.get("USE_NUMBER"+ CacheUtils.getUserPassword().userName,0) as Int }
        }

    }
}
