/*
 * Request body carrying one wallpaper id as a String.
 */
package com.cynemex.ai1.net.common.dto;

import com.cynemex.ai1.net.BaseDto;

public class WallPaperIdDto extends BaseDto {
    private String wallPaperId;

    public WallPaperIdDto(String id) {
        this.wallPaperId = id;
    }
}
