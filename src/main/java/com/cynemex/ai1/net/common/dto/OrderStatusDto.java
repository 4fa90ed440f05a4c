/*
 * Request body carrying one order number for the status lookup.
 */
package com.cynemex.ai1.net.common.dto;

import com.cynemex.ai1.net.BaseDto;

public class OrderStatusDto extends BaseDto {
    public String orderNo;

    public OrderStatusDto(String orderId) {
        this.orderNo = orderId;
    }
}
