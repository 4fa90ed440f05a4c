/*
 * A Room entity for one creation template that can also be passed between Android components as a
 * Parcelable. A parcel holds the whole object as one Gson JSON string, and reading it back parses
 * that string, so the parcel form follows the fields on its own. The content list is stored in the
 * table as JSON text by AppDatabase.Converters. The collect and history flags and their times
 * drive the favourite and history queries in CreationListInfoDao.
 */
package com.cynemex.ai1.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.cynemex.ai1.entity.CreationContentInfo;
import com.google.gson.Gson;

import java.util.List;

/**
 * A creation template (seeded from asset creationList.json) with the user's state: favourite
 * (collect, collectTime), history (last prompt in messageContent, historyTime) and the list
 * selection (seleted). image and backImage are drawable names.
 */
@Entity
public class CreationListInfo implements Parcelable {
    /**
     * Assigned on insert; CreationRecordInfo.typeId refers to it.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String title;
    public String introduction;
    public String messageContent;
    /**
     * The sort key for getCollectList, newest first; that query reads it only from rows where
     * collect is true.
     */
    public long collectTime;
    /**
     * Orders getHistoryList and getHistoryListLimit, newest first.
     */
    public long historyTime;
    public String image;
    public String backImage;
    public List<CreationContentInfo> content;
    /**
     * Stored as 0 or 1; the DAO filters compare with 1.
     */
    public boolean collect;
    public boolean history;
    public boolean seleted;

    public CreationListInfo(String title, String introduction, String messageContent, long collectTime, long historyTime,
                            String image, String backImage, List<CreationContentInfo> content,
                            boolean collect, boolean history, boolean seleted) {
        this.title = title;
        this.introduction = introduction;
        this.messageContent = messageContent;
        this.collectTime = collectTime;
        this.historyTime = historyTime;
        this.image = image;
        this.backImage = backImage;
        this.content = content;
        this.collect = collect;
        this.history = history;
        this.seleted = seleted;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getImage() {
        return image;
    }

    public long getHistoryTime() {
        return historyTime;
    }

    public boolean isCollect() {
        return collect;
    }

    /**
     * Changes only this object; the row keeps its old value until CreationListInfoDao.update is
     * called with it.
     */
    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public boolean isHistory() {
        return history;
    }

    public void setHistory(boolean history) {
        this.history = history;
    }

    public boolean isSeleted() {
        return seleted;
    }

    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field, id and content included, goes in as one JSON string, so only CREATOR below
        // can read the parcel back; flags is ignored.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Android looks up a static field named CREATOR to rebuild a Parcelable.
     */
    public static final Creator<CreationListInfo> CREATOR = new Creator<CreationListInfo>() {
        @Override
        public CreationListInfo createFromParcel(Parcel source) {
            // Gson rebuilds the object from the JSON without calling the constructor and restores
            // id, so the copy can still be passed to update.
            return new Gson().fromJson(source.readString(), CreationListInfo.class);
        }

        @Override
        public CreationListInfo[] newArray(int size) {
            return new CreationListInfo[size];
        }
    };
}
