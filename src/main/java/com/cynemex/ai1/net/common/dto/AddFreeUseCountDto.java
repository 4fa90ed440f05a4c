/*
 * Request body that names one function for the add-free-use-count call.
 */
package com.cynemex.ai1.net.common.dto;

import com.cynemex.ai1.net.BaseDto;

public class AddFreeUseCountDto extends BaseDto {
    private String functionName;

    public AddFreeUseCountDto(String functionName) {
        this.functionName = functionName;
    }
}
