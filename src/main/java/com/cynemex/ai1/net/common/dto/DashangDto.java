/*
 * Holds a nickname and remark. Unlike most DTOs here, it does not extend BaseDto.
 */
package com.cynemex.ai1.net.common.dto;

public class DashangDto {
    private String nickName;
    private String remark;

    public String getNickName() {
        return nickName;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Each setter returns this, so calls can be chained, for example new
     * DashangDto().setNickName(a).setRemark(b).
     */
    public DashangDto setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public DashangDto setRemark(String remark) {
        this.remark = remark;
        return this;
    }
}
