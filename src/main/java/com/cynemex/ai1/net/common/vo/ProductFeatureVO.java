/*
 * The two flags tell which of amountDesc and the expiry pair carry meaning. For example,
 * limitExpireTime with 12 MONTH reads as twelve months, shown with TimeUnitEnum's text.
 */
package com.cynemex.ai1.net.common.vo;

import com.cynemex.ai1.net.TimeUnitEnum;

/**
 * What a product grants: an amount (amountDesc) and/or a period of expireLength expireUnit;
 * neither limit means for life.
 */
public class ProductFeatureVO {
    private boolean limitAmount;
    private String amountDesc;
    private boolean limitExpireTime;
    private int expireLength;
    /**
     * Null when the answer lacks a unit or names one that TimeUnitEnum does not have.
     */
    private TimeUnitEnum expireUnit;

    public boolean isLimitAmount() {
        return limitAmount;
    }

    public String getAmountDesc() {
        return amountDesc;
    }

    public boolean isLimitExpireTime() {
        return limitExpireTime;
    }

    public int getExpireLength() {
        return expireLength;
    }

    public TimeUnitEnum getExpireUnit() {
        return expireUnit;
    }
}
