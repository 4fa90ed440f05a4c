/*
 * A Room entity with one row per picture-comprehension run. PicComprehendDao lists the rows newest
 * time first and clears them all at once.
 */
package com.cynemex.ai1.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One picture-comprehension run: the question, the answer and the picture (Base64).
 */
@Entity
public class PicComprehendHistoryBean {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public long time;
    public String context;
    public String result;
    /**
     * The whole Base64 text is stored in the row, so each getHistoryList call loads every stored
     * picture into memory.
     */
    public String imgBase64;

    public PicComprehendHistoryBean(long time, String context, String result, String imgBase64) {
        this.time = time;
        this.context = context;
        this.result = result;
        this.imgBase64 = imgBase64;
    }

    public long getTime() {
        return time;
    }

    public String getContext() {
        return context;
    }

    public String getResult() {
        return result;
    }

    public String getImgBase64() {
        return imgBase64;
    }
}
