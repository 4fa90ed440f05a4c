/*
 * A Room entity with one row per text-to-image run. TextGenerateDao lists the rows newest time
 * first and clears them all at once.
 */
package com.cynemex.ai1.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;

/**
 * One text-to-image run: the prompt, the images (Base64) and the source image path, if any.
 */
@Entity
public class TextGenerateHistoryBean {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public long time;
    public String context;
    /**
     * Stored as one JSON array of Base64 strings through AppDatabase.Converters, so a long history
     * makes each row large.
     */
    public List<String> mImgList;
    public String imgPath;

    public TextGenerateHistoryBean(long time, String context, List<String> mImgList, String imgPath) {
        this.time = time;
        this.context = context;
        this.mImgList = mImgList;
        this.imgPath = imgPath;
    }

    public long getTime() {
        return time;
    }

    public String getContext() {
        return context;
    }

    public List<String> getMImgList() {
        return mImgList;
    }
}
