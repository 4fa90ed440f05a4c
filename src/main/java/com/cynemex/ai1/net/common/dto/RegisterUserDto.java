/*
 * Request body with a user name and password; the constructor stores them as passed, so callers
 * choose plain or encrypted values.
 */
package com.cynemex.ai1.net.common.dto;

import com.cynemex.ai1.net.BaseDto;

/**
 * User name and password: plain for login/register, RSA-encrypted for the *_secure calls.
 */
public class RegisterUserDto extends BaseDto {
    private String userName;
    private String password;

    public RegisterUserDto(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }
}
