/*
 * Parses a JSON array string of single-entry objects into MessagePatternModel items. Each entry
 * maps an integer key to thumbnail and image URLs, and the URL lookups are delegated to
 * PatternUrlModel.
 */
package com.kakao.story.data.model.message;

import com.kakao.story.data.model.BaseModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagePatternModel extends BaseModel {

    private int key;
    private PatternUrlModel urlModel;

    /**
     * The key must be a decimal integer string, because Integer.valueOf parses it; "7" becomes 7.
     */
    private MessagePatternModel(String key, PatternUrlModel urlModel) {
        this.key = Integer.valueOf(key);
        this.urlModel = urlModel;
    }

    /**
     * Only the first key the iterator yields is used, so {"3": {...}} gives key 3 and an empty
     * object gives null.
     */
    public static MessagePatternModel create(JSONObject object) {
        if (object != null) {
            Iterator<?> keys = object.keys();
            MessagePatternModel patternModel = null;

            if (keys.hasNext()) {
                String key = (String) keys.next();
                JSONObject urlObject = object.optJSONObject(key);
                PatternUrlModel urlModel = PatternUrlModel.create(urlObject);
                patternModel = new MessagePatternModel(key, urlModel);
            }

            return patternModel;
        } else {
            return null;
        }
    }

    /**
     * Returns an empty list for null input. Malformed JSON prints the error and also returns an
     * empty list. A non-object element adds a null entry, since create(null) returns null.
     */
    public static List<MessagePatternModel> createList(String json) {
        List<MessagePatternModel> patternModelList = new ArrayList<>();
        if (json == null) {
            return patternModelList;
        }

        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                patternModelList.add(create(object));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return patternModelList;
    }

    public String getImageUrl() {
        return this.urlModel.getImageUrl();
    }

    public int getKey() {
        return this.key;
    }

    public String getThumbnailUrl() {
        return this.urlModel.getThumbnailUrl();
    }
}
