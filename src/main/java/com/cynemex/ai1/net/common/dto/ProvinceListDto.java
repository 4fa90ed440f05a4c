/*
 * Paged province list request that can also carry a country id.
 */
package com.cynemex.ai1.net.common.dto;

public class ProvinceListDto extends PageBaseDto {
    private long countryId;

    /**
     * Sets the page index through the inherited setter, because the field is private in the
     * parent. countryId stays 0 until set.
     */
    public ProvinceListDto(int pageIndex) {
        setPageIndex(pageIndex);
    }

    public long getCountryId() {
        return countryId;
    }

    public ProvinceListDto setCountryId(long countryId) {
        this.countryId = countryId;
        return this;
    }

}
