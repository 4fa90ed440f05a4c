/*
 * A success flag and a message; the setters return this, so the event is built and posted in one
 * chained expression.
 */
package com.cynemex.ai1.net.event;

public class DeleteUserEvent {
    private boolean success;
    private String msg;

    public DeleteUserEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public DeleteUserEvent setMsg(String msg) {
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
