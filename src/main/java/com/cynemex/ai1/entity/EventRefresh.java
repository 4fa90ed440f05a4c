/*
 * Event object carrying one string, msg, set by the constructor and read by whoever receives the
 * event.
 */
package com.cynemex.ai1.entity;

/**
 * Posted when a creation result has been stored; the creation form closes on it.
 */
public class EventRefresh {
    public String msg;

    public EventRefresh(String msg) {
        this.msg = msg;
    }
}
