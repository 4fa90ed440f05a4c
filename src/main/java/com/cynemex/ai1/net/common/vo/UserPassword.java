/*
 * Holds the stored name and password that NetManager reads back for a token refresh.
 */
package com.cynemex.ai1.net.common.vo;

public class UserPassword {
    private String userName;
    private String password;

    public UserPassword() {
    }

    public UserPassword(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
