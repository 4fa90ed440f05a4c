/*
 * Paged request body for one category. Page size has no default and is set only by the
 * constructor.
 */
package com.cynemex.ai1.net.common.dto;

import com.cynemex.ai1.net.BaseDto;

public class WallPaperByCategoryDto extends BaseDto {
    public int pageIndex;

    public int pageSize;

    public String category;
    public WallPaperByCategoryDto(int pageIndex, int pageSize, String category) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.category = category;
    }
}
