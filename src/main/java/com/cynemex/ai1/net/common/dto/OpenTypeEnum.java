/*
 * Three open-type constants; their declared order fixes their ordinal values.
 */
package com.cynemex.ai1.net.common.dto;

public enum OpenTypeEnum {
    GOOGLE, BAIDU, URL
}
