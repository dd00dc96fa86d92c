/*
 * Parses a recommendation channel: a list of recommended friends plus a Type telling which channel
 * it is. The Gson Deserializer reparses the element with org.json and goes through create, so a
 * malformed element yields null.
 */
package com.kakao.story.data.model;

import app.util2.DiagnosticsReporter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.serialization.ApiValue;

public class RecommendChannelModel {
    public enum Type {
        @ApiValue("friend")
        FRIEND("friend"),

        @ApiValue("editor")
        EDITOR("editor"),

        /**
         * UNKNOWN has no string, so value() returns null for it. parse skips it for that reason
         * and returns it only as the fallback.
         */
        UNKNOWN;

        private String type;

        Type() {

        }

        Type(String type) {
            this.type = type;
        }

        /**
         * Matching ignores case, so "Friend" gives FRIEND, while null or any other text gives
         * UNKNOWN. A missing type key also ends as UNKNOWN, since the string optString returns
         * matches neither value.
         */
        public static Type parse(String type) {
            for (Type targetType : Type.values()) {
                if (targetType != UNKNOWN && targetType.value().equalsIgnoreCase(type)) {
                    return targetType;
                }
            }
            return UNKNOWN;
        }

        public String value() {
            return type;
        }
    }

    public List<RecommendedFriendModel> data;
    public Type type;

    public static RecommendChannelModel create(JSONObject json) {
        if (json == null) return null;
        RecommendChannelModel model = new RecommendChannelModel();
        model.data = RecommendedFriendModel.createList(json.optJSONArray("data"));
        model.type = Type.parse(json.optString("type"));
        return model;
    }

    public List<RecommendedFriendModel> getData() {
        return data;
    }

    public Type getType() {
        return type;
    }


    public static class Deserializer implements JsonDeserializer<RecommendChannelModel> {
        @Override
        public RecommendChannelModel deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) {

            JSONObject jso;
            try {
                jso = new JSONObject(json.toString());
            } catch (JSONException e) {
                DiagnosticsReporter.logException(e);
                jso = null;
            }

            // create(null) returns null, so a parse failure is reported and then reaches the
            // caller as a null model.
            return RecommendChannelModel.create(jso);
        }
    }

}
