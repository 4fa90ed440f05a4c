/*
 * Request body carrying the password for the self-delete call.
 */
package com.cynemex.ai1.net.common.dto;

import com.cynemex.ai1.net.BaseDto;

public class DeleteUserBySelfDto extends BaseDto {
    private String password;

    public DeleteUserBySelfDto(String password) {
        this.password = password;
    }
}
