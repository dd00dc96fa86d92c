/*
 * Holds one outbound link entry read from JSON: its "type" string mapped to the Type enum, plus
 * its "scheme" string. createList turns a JSON array into a list with one model per element that
 * can be read as an object. The class is Serializable, so it can be stored or passed as a whole.
 */
package com.kakao.story.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OutlinkModel implements Serializable {
    public enum Type {
        YELLOWID("yellowid"),
        UNKNOWN;
        String type;

        Type() {
        }
        Type(String type) {
            this.type = type;
        }

        /**
         * Looks through values() in order and returns the first entry whose value equals t. Any
         * other input, null included, returns UNKNOWN.
         */
        public static Type parse(String t) {
            for (Type type : values()) {
                // UNKNOWN carries no value, so skip entries without one
                if (type.value() != null && type.value().equals(t)) {
                    return type;
                }
            }
            return UNKNOWN;
        }

        public String value() {
            return this.type;
        }
    }

    private Type type;
    private String scheme;

    public OutlinkModel(JSONObject json) {
        // optString does not throw when a key is absent, so a partial object still builds a model,
        // and its type becomes UNKNOWN.
        this.type = Type.parse(json.optString("type"));
        this.scheme = json.optString("scheme");
    }

    public OutlinkModel() {
    }

    public static List<OutlinkModel> createList(JSONArray jsonArray) {
        ArrayList<OutlinkModel> list = new ArrayList<OutlinkModel>(jsonArray.length());
        final int len = jsonArray.length();
        for (int i = 0; i < len; i ++) {
            // An element that is not a JSON object throws JSONException. It is logged and skipped,
            // so the result can be shorter than the array.
            try {
                list.add(new OutlinkModel(jsonArray.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public String getScheme() {
        return scheme;
    }

    public Type getType() {
        return type;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setType(Type type) {
        this.type = type;
    }
}
