/*
 * Request body that adds nothing to BaseDto.
 */
package com.cynemex.ai1.net.common.dto;

import com.cynemex.ai1.net.BaseDto;

public class ApplicationDto extends BaseDto {
}
