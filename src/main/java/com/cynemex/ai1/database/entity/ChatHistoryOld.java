package com.cynemex.ai1.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The latest message of one skill model's chat, shown with the model in the favourites list.
 */
@Entity
public class ChatHistoryOld {
    /**
     * The constructor does not set it, so it stays 0 until Room assigns one on insert; an update
     * needs the id read back from the table.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String modelType;
    public long time;
    public String title;
    public String context;
    public int icon;

    public ChatHistoryOld(String modelType, long time, String title, String context, int icon) {
        this.modelType = modelType;
        this.time = time;
        this.title = title;
        this.context = context;
        this.icon = icon;
    }
}
