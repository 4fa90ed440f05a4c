/*
 * Order status from the backend; payStatus stays null when the answer lacks it.
 */
package com.cynemex.ai1.net.common.vo;

public class OrderVO {
    private PayStatus payStatus;

    public PayStatus getPayStatus() {
        return payStatus;
    }

    public enum PayStatus {
        PENDING, PAID, REFUNDED, CLOSED
    }
}
