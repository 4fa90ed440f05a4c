/*
 * Chat model description that can travel through a Parcel, for example in Intent extras.
 * writeToParcel turns the whole object into one JSON string with Gson, and CREATOR parses that
 * string back. Because of this, every field, including type, makes the round trip, with no
 * per-field write and read order to keep in step.
 */
package com.cynemex.ai1.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A chat model from asset model.json (or a saved persona): its title, the key its history is
 * stored under, the greeting and the system prompt. type is 1 for models made in the app.
 */
public class ModelInfo implements Parcelable {
    public String title;
    public String modelType;
    public String greeting;
    public String system;
    public int type;

    public ModelInfo(String title, String modelType, String greeting, String system, int type) {
        this.title = title;
        this.modelType = modelType;
        this.greeting = greeting;
        this.system = system;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are ignored. Gson writes every non-static, non-transient field, so a newly added
        // field is parcelled automatically while CREATOR is left out.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<ModelInfo> CREATOR = new Creator<ModelInfo>() {
        @Override
        public ModelInfo createFromParcel(Parcel source) {
            // With no no-argument constructor, Gson allocates the object without running the
            // five-argument constructor. Fields missing from the string stay null or 0.
            return new Gson().fromJson(source.readString(), ModelInfo.class);
        }

        @Override
        public ModelInfo[] newArray(int size) {
            // Only allocates the array; every entry starts as null.
            return new ModelInfo[size];
        }
    };
}
