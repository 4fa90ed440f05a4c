/*
 * Wraps one public token string and does not extend BaseDto.
 */
package com.cynemex.ai1.net.common.dto;

public class TokenDto {

    public TokenDto(String token) {
        this.token = token;
    }
    public String token;
}
