/*
 * Read-only entry of LoginVO.userFeatures, filled by Gson.
 */
package com.cynemex.ai1.net.common.vo;

import com.cynemex.ai1.net.constants.FeatureEnum;

/**
 * A bought feature; expireTime (ms) is null for a lifetime one. It stops being valid at expiry
 * even while the cached copy is not refreshed.
 */
public class UserFeatureVO {
    private FeatureEnum feature;
    private boolean valid;
    private Long expireTime;

    public FeatureEnum getFeature() {
        return feature;
    }

    public boolean isValid() {
        // The backend's flag and the clock must both agree; for example, an expireTime one second
        // ago gives false even while valid is true.
        return valid && (expireTime == null || expireTime > System.currentTimeMillis());
    }
}
