/*
 * Request body that fills only the inherited deviceNo and applicationId fields.
 */
package com.cynemex.ai1.net.common.dto;

import com.cynemex.ai1.net.BaseDto;

public class UserNameDto extends BaseDto {
    public UserNameDto(String deviceNo, String applicationId) {
        this.deviceNo = deviceNo;
        this.applicationId = applicationId;
    }
}
