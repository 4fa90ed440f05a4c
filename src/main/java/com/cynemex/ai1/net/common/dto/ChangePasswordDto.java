/*
 * Password-change body that adds the current and new password to its parent's fields.
 */
package com.cynemex.ai1.net.common.dto;

public class ChangePasswordDto extends UserNameDto{
    public String password;
    public String newPassword;

    /**
     * The first two arguments go to the parent constructor before the two password fields are set.
     */
    public ChangePasswordDto(String deviceNo, String applicationId, String password, String newPassword) {
        super(deviceNo, applicationId);
        this.password = password;
        this.newPassword = newPassword;
    }
}
