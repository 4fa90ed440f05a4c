/*
 * Flat holder whose snake_case field names equal the JSON keys, so a reflective parser fills it
 * directly; a parser that skips absent keys leaves ret_code at 0.
 */
package com.cynemex.ai1.entity;

/**
 * The "result" of an image-understanding task.
 */
public class ImgResultBean {
    public String description_to_llm;
    public String description;
    public int ret_code;
    public String ret_msg;
    public String task_id;
}
