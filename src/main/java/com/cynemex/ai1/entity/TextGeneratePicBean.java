/*
 * Holder shaped like the JSON answer: created is a long, and data lists the images, each as a
 * Base64 string that must be decoded to bytes before it can be shown.
 */
package com.cynemex.ai1.entity;

import java.util.List;

/**
 * Text-to-image (sd_xl) answer: the images as Base64 and the time they were made.
 */
public class TextGeneratePicBean {
    public long created;
    public List<TGPInnerBean> data;

    public static class TGPInnerBean {
        public String b64_image;
    }
}
