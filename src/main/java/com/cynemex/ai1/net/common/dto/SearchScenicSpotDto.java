/*
 * Paged scenic-spot search with optional filters. international and userUpload are boxed Booleans,
 * so they can be null when left unset. countryId and provinceId are primitive longs, so they stay
 * 0 when unset.
 */
package com.cynemex.ai1.net.common.dto;

public class SearchScenicSpotDto extends PageBaseDto {
    private Boolean international;
    private String keyword;
    private Boolean userUpload;
    private long countryId;
    private long provinceId;
    private String tag;

    /**
     * Leaves keyword, tag, international and userUpload null, both ids 0, pageIndex 0 and pageSize
     * 20.
     */
    public SearchScenicSpotDto() {
    }

    public long getCountryId() {
        return countryId;
    }

    public Boolean getInternational() {
        return international;
    }

    public String getKeyword() {
        return keyword;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public String getTag() {
        return tag;
    }

    public Boolean getUserUpload() {
        return userUpload;
    }

    /**
     * These setters return SearchScenicSpotDto, but the inherited page setters return PageBaseDto.
     * Call these setters before setPageIndex or setPageSize in a chain.
     */
    public SearchScenicSpotDto setCountryId(long countryId) {
        this.countryId = countryId;
        return this;
    }

    public SearchScenicSpotDto setInternational(Boolean international) {
        this.international = international;
        return this;
    }

    public SearchScenicSpotDto setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SearchScenicSpotDto setProvinceId(long provinceId) {
        this.provinceId = provinceId;
        return this;
    }

    public SearchScenicSpotDto setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public SearchScenicSpotDto setUserUpload(Boolean userUpload) {
        this.userUpload = userUpload;
        return this;
    }
    /**
     * The boolean argument is autoboxed, so international is never null here, while userUpload
     * stays null and both ids stay 0. For example, ("park", null, true, 1, 10) gives keyword park,
     * tag null, international TRUE, page 1 of size 10.
     */
    public SearchScenicSpotDto(String keyword, String tag, boolean international, int pageIndex, int pageSize) {
        this.keyword = keyword;
        this.tag = tag;
        this.international = international;
        setPageIndex(pageIndex);
        setPageSize(pageSize);
    }

}
