/*
 * Request body that pairs an order number with a new password.
 */
package com.cynemex.ai1.net.common.dto;

import com.cynemex.ai1.net.BaseDto;

public class FindUserPasswordByOrderDto extends BaseDto {
    public String orderNo;
    public String newPassword;

    public FindUserPasswordByOrderDto(String orderId, String password) {
        this.orderNo = orderId;
        this.newPassword = password;
    }
}
