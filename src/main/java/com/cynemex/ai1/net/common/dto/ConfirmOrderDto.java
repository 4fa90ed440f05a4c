/*
 * Request body for confirming an order: the product's id, the chosen pay type, a coupon number and
 * a remark, plus the fields BaseDto adds.
 */
package com.cynemex.ai1.net.common.dto;

import com.cynemex.ai1.net.BaseDto;
import com.cynemex.ai1.net.constants.PayTypeEnum;

public class ConfirmOrderDto extends BaseDto {
    private long productId;
    private PayTypeEnum payType;
    private String couponNo;
    private String remark;

    public ConfirmOrderDto(long productId, PayTypeEnum payType, String couponNo, String remark) {
        this.productId = productId;
        this.payType = payType;
        this.couponNo = couponNo;
        this.remark = remark;
    }
}
