/*
 * Request body carrying one order number for the feature merge.
 */
package com.cynemex.ai1.net.common.dto;

import com.cynemex.ai1.net.BaseDto;

public class MergeFeatureFromOrderDto extends BaseDto {
    public String orderNo;

    public MergeFeatureFromOrderDto(String orderId) {
        this.orderNo = orderId;
    }
}
