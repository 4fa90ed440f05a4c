/*
 * Request body for one-click mobile login, holding a token and an encrypted key.
 */
package com.cynemex.ai1.net.common.dto;

import com.cynemex.ai1.net.BaseDto;

public class AlyunMobileOneclickLoginDto extends BaseDto {
    private String encyptedSecretKey;
    private String token;

    /**
     * Parameter order is token then key, the reverse of the field order. Both are Strings, so
     * swapped arguments still compile.
     */
    public AlyunMobileOneclickLoginDto(String token, String encyptedSecretKey) {
        this.token = token;
        this.encyptedSecretKey = encyptedSecretKey;
    }

    public String getEncyptedSecretKey() {
        return encyptedSecretKey;
    }

    public String getToken() {
        return token;
    }

    public void setEncyptedSecretKey(String encyptedSecretKey) {
        this.encyptedSecretKey = encyptedSecretKey;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
