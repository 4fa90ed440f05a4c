/*
 * Request body carrying one numeric file id.
 */
package com.cynemex.ai1.net.common.dto;

import com.cynemex.ai1.net.BaseDto;

public class DownloadFileDto extends BaseDto {
    public long fileId;

    public DownloadFileDto(long fileId) {
        this.fileId = fileId;
    }
}
