/*
 * Filled by Gson from confirmOrder; PayDao reads orderNo for the PayEvent and payInfo for
 * BillingClient.
 */
package com.cynemex.ai1.net.common.vo;

/**
 * A confirmed (still unpaid) order and the payment string handed to the pay channel.
 */
public class ConfirmOrderVO {
    private String orderNo;
    private String payInfo;

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayInfo() {
        return payInfo;
    }
}
