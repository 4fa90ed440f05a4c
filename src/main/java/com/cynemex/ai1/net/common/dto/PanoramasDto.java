/*
 * Paged panorama search body with a title and an international flag. It keeps its own paging
 * fields instead of extending PageBaseDto.
 */
package com.cynemex.ai1.net.common.dto;

import com.cynemex.ai1.net.BaseDto;

public class PanoramasDto extends BaseDto {
    private int pageSize = 20;

    private String title;

    private int pageIndex;

    private boolean international;

    /**
     * Arguments run title, international, pageIndex, pageSize. For example, new
     * PanoramasDto("lake", false, 0, 20) asks for the first page of 20 domestic results titled
     * lake.
     */
    public PanoramasDto(String title, boolean international, int pageIndex, int pageSize) {
        this.title = title;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.international = international;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getTitle() {
        return title;
    }

    public boolean isInternational() {
        return international;
    }

    /**
     * These setters return void, so unlike PageBaseDto's they cannot be chained.
     */
    public void setInternational(boolean international) {
        this.international = international;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
