/*
 * A Room entity with one row per chat message; ChatInfoDao pages these rows by id, counts them per
 * type and deletes them by time.
 */
package com.cynemex.ai1.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One chat row. type is the model's key; role 0 = AI, 1 = user, 2 = waiting placeholder.
 * Rows built in memory keep id 0; rows read back from the table have their own id.
 */
@Entity
public class ChatInfo {
    /**
     * With autoGenerate, an id of 0 counts as unset, so passing 0 to the constructor lets the
     * table assign the next id on insert; a nonzero id is inserted as given.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String type;
    public int role;
    public long time;
    public String showTime;
    public String content;
    public boolean isIgnore;

    public ChatInfo(String type, int role, long time, String showTime, String content, boolean isIgnore, int id) {
        this.type = type;
        this.role = role;
        this.time = time;
        this.showTime = showTime;
        this.content = content;
        this.isIgnore = isIgnore;
        this.id = id;
    }

    public int getRole() {
        return role;
    }

    public String getContent() {
        return content;
    }
}
