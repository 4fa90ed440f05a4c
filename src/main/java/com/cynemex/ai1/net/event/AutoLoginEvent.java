/*
 * Posted by NetManager after every sign-in attempt; the setters return this, so an event is built
 * in one chain.
 */
package com.cynemex.ai1.net.event;

public class AutoLoginEvent {
    private boolean success;
    private String msg;

    public AutoLoginEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public AutoLoginEvent setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
