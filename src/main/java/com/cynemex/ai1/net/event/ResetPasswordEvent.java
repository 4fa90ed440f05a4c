/*
 * Carries only a succeed flag, set through a chained setter.
 */
package com.cynemex.ai1.net.event;

public class ResetPasswordEvent {
    private boolean succeed;

    public ResetPasswordEvent setSucceed(boolean succeed) {
        this.succeed = succeed;
        return this;
    }
}
