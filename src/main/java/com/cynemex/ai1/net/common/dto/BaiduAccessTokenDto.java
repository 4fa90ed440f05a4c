/*
 * Request body naming a feature and a product for the access-token call.
 */
package com.cynemex.ai1.net.common.dto;

import com.cynemex.ai1.net.BaseDto;

public class BaiduAccessTokenDto extends BaseDto {
    private String feature;

    private String product;

    /**
     * Both arguments are Strings, so their order must match feature, then product.
     */
    public BaiduAccessTokenDto(String feature, String product) {
        this.feature = feature;
        this.product = product;
    }
}
