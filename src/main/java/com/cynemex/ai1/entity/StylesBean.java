/*
 * Pairs a style's name with the name of its sample drawable. Both are set in the constructor,
 * though the public fields stay writable.
 */
package com.cynemex.ai1.entity;

/**
 * A text-to-image style: its name (sent to the AI) and the drawable name of its sample picture.
 */
public class StylesBean {
    public String name;
    public String img;

    public StylesBean(String name, String img) {
        this.name = name;
        this.img = img;
    }
}
