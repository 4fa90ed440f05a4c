/*
 * Request body that asks for a feature's amount to be reduced by a given count.
 */
package com.cynemex.ai1.net.common.dto;

import com.cynemex.ai1.net.BaseDto;

public class CutdownFeatureAmountDto extends BaseDto {
    private String feature;
    private int amount;

    /**
     * The amount is stored as given with no range check, so zero or negative values go into the
     * request unchanged.
     */
    public CutdownFeatureAmountDto(String feature, int amount) {
        this.feature = feature;
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    public String getFeature() {
        return feature;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }
}
