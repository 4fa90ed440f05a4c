/*
 * Sent in ConfirmOrderDto, and passed by name() to BillingClient.
 */
package com.cynemex.ai1.net.constants;

public enum PayTypeEnum {
    WXPAY_APP, ALIPAY_APP
}
