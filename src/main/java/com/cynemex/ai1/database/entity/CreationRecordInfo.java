/*
 * A Room entity with one row per generated result. CreationRecordInfoDao reads the rows back per
 * template and user, newest time first.
 */
package com.cynemex.ai1.database.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One generated text of a creation template (typeId = CreationListInfo.id) for one user.
 */
@Entity
public class CreationRecordInfo {
    @PrimaryKey(autoGenerate = true)
    public int id;
    /**
     * It holds the id of a CreationListInfo row, but the table enforces no foreign key.
     */
    public int typeId;
    public String title;
    public String sendData;
    public String result;
    public long time;
    /**
     * Compared with =, so a row whose userName is null is never returned by getInfoInTypeAll.
     */
    public String userName;
    public String image;

    public CreationRecordInfo(int typeId, String title, String sendData, String result, long time, String userName, String image) {
        this.typeId = typeId;
        this.title = title;
        this.sendData = sendData;
        this.result = result;
        this.time = time;
        this.userName = userName;
        this.image = image;
    }
}
