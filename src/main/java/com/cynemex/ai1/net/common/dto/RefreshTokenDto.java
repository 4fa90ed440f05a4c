/*
 * Refresh-token request body holding an encrypted refresh token and an encrypted key.
 */
package com.cynemex.ai1.net.common.dto;

import com.cynemex.ai1.net.BaseDto;

public class RefreshTokenDto extends BaseDto {
    private String encryptedRefreshToken;
    private String encyptedSecretKey;

    /**
     * The refresh token comes first and the key second. Both are Strings, so swapped arguments
     * compile without error.
     */
    public RefreshTokenDto(String encryptedRefreshToken, String encyptedSecretKey) {
        this.encryptedRefreshToken = encryptedRefreshToken;
        this.encyptedSecretKey = encyptedSecretKey;
    }

    public String getEncryptedRefreshToken() {
        return encryptedRefreshToken;
    }

    public String getEncyptedSecretKey() {
        return encyptedSecretKey;
    }

    public void setEncryptedRefreshToken(String encryptedRefreshToken) {
        this.encryptedRefreshToken = encryptedRefreshToken;
    }

    public void setEncyptedSecretKey(String encyptedSecretKey) {
        this.encyptedSecretKey = encyptedSecretKey;
    }
}
