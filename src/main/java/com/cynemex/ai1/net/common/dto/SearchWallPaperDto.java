/*
 * Paged keyword search body; the page size has no default and must be passed.
 */
package com.cynemex.ai1.net.common.dto;

import com.cynemex.ai1.net.BaseDto;

public class SearchWallPaperDto extends BaseDto {
    private int pageIndex;

    private int pageSize;

    private String keyword;

    /**
     * Argument order is pageIndex, pageSize, keyword, so the two ints are easy to swap.
     */
    public SearchWallPaperDto(int pageIndex, int pageSize, String keyword) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.keyword = keyword;
    }
}
