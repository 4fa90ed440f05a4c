/*
 * Immutable once built: both values are final and set only by the constructor, so subscribers
 * cannot change them.
 */
package com.cynemex.ai1.net.event;

/**
 * Posted after a registration so the login screen logs in with the new account.
 */
public class EventRegister {
    private final String name;
    private final String password;

    public EventRegister(String name, String password) {
        this.name = name;
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }
}
