/*
 * Request body for feedback: a title, a way to reach the user and the text, on top of the BaseDto
 * fields.
 */
package com.cynemex.ai1.net.common.dto;

import com.cynemex.ai1.net.BaseDto;

public class FeedbackDto extends BaseDto {
    private String title;
    private String contact;
    private String content;

    public FeedbackDto(String title, String contact, String content) {
        this.title = title;
        this.contact = contact;
        this.content = content;
    }
}
