/*
 * Carries only a success flag, set through a setter that returns this.
 */
package com.cynemex.ai1.net.event;

/**
 * Posted when the user's features have been fetched again.
 */
public class ResetLoginEvent {
    private boolean success;

    public ResetLoginEvent setSuccess(boolean success) {
        this.success = success;
        return this;
    }
}
