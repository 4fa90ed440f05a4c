/*
 * List request with public ordering and page fields that default to null and 0.
 */
package com.cynemex.ai1.net.common.dto;

import com.cynemex.ai1.net.BaseDto;

public class DashangListDto extends BaseDto {
    public String orderBy;
    public int pageIndex;
}
