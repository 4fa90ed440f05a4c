/*
 * Plain holder for four strings that round-trips through org.json. fromJSON fills the fields from
 * an object, and toJSON builds a new object under the same keys.
 */
package com.cynemex.ai1.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A chat persona made by the user (name, basics, opening line), saved in the route history.
 * modelType holds the creation time and keys the persona's chat history.
 */
public class AiChatBean {
    public String name;
    public String content;
    public String essentialinformation;
    public String modelType;

    public void fromJSON(JSONObject json) {
        // optString gives an empty string for a missing key, so a field absent from the JSON reads
        // back as an empty string, not null.
        name = json.optString("name");
        content = json.optString("content");
        essentialinformation = json.optString("essentialinformation");
        modelType = json.optString("modelType");
    }

    public JSONObject toJSON() throws JSONException {
        // Android's JSONObject.put with a null value leaves the key out, so a null field is
        // dropped here and fromJSON later reads it as an empty string.
        return new JSONObject().put("name", name).put("content", content)
                .put("essentialinformation", essentialinformation).put("modelType", modelType);
    }
}
