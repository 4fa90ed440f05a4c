/*
 * Request body selecting products by one FeatureEnum value.
 */
package com.cynemex.ai1.net.common.dto;

import com.cynemex.ai1.net.BaseDto;
import com.cynemex.ai1.net.constants.FeatureEnum;

public class ProductListDto extends BaseDto {
    public FeatureEnum feature;

    public ProductListDto(FeatureEnum feature) {
        this.feature = feature;
    }
}
