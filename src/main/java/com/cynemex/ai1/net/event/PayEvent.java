/*
 * Built by chaining the setters. PayInterface posts it without an order number when confirming
 * fails; PayDao posts it with the order number once the pay channel answers.
 */
package com.cynemex.ai1.net.event;

/**
 * Answer of the pay channel for one order: succeed means the payment went through there, and the
 * order status is then polled from the backend.
 */
public class PayEvent {
    private boolean succeed;
    private String orderNo;
    /**
     * Null on success from PayDao, which sets a message only when the channel did not report
     * payment.
     */
    private String msg;

    public PayEvent setSucceed(boolean succeed) {
        this.succeed = succeed;
        return this;
    }

    public PayEvent setOrderNo(String orderNo) {
        this.orderNo = orderNo;
        return this;
    }

    public PayEvent setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getMsg() {
        return msg;
    }
}
