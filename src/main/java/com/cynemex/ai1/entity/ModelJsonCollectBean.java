/*
 * Favourite-grid entry that round-trips through org.json. toJSON writes the five fields under
 * their own names, and fromJSON reads them back under the same keys.
 */
package com.cynemex.ai1.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A skill model shown in the favourites grid; isCollect is 1 when it is a favourite.
 */
public class ModelJsonCollectBean {
    public String title;
    public String context;
    public int img;
    public int isCollect;
    public String modelType;

    /**
     * Leaves strings null and ints 0 until fromJSON or direct field writes fill them.
     */
    public ModelJsonCollectBean() {
    }

    public ModelJsonCollectBean(String title, String context, int img, int isCollect, String modelType) {
        this.title = title;
        this.context = context;
        this.img = img;
        this.isCollect = isCollect;
        this.modelType = modelType;
    }

    public void fromJSON(JSONObject json) {
        title = json.optString("title");
        context = json.optString("context");
        // optInt returns 0 for a missing or non-numeric value, so an entry stored without img or
        // isCollect reads back with 0, which for isCollect means not a favourite.
        img = json.optInt("img");
        isCollect = json.optInt("isCollect");
        modelType = json.optString("modelType");
    }

    public JSONObject toJSON() throws JSONException {
        return new JSONObject().put("title", title).put("context", context).put("img", img)
                .put("isCollect", isCollect).put("modelType", modelType);
    }
}
