/*
 * Request body for registering with an SMS code. The constructor stores the values as given, so
 * any encryption happens in the caller before it is called.
 */
package com.cynemex.ai1.net.common.dto;

import com.cynemex.ai1.net.BaseDto;

/**
 * The first three fields arrive RSA-encrypted; code is the SMS code sent to phoneNumber.
 */
public class RegisterBySmsCodeDto extends BaseDto {
    private String userName;
    private String password;
    private String phoneNumber;
    private String code;

    public RegisterBySmsCodeDto(String userName, String password, String phoneNumber, String code) {
        this.userName = userName;
        this.password = password;
        this.phoneNumber = phoneNumber;
        this.code = code;
    }
}
