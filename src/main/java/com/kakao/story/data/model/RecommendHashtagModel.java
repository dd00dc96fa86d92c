/*
 * Holds a recommended hashtag and its image, built from JSON or from a bare tag string. It acts as
 * a LocationTag whose name is the hashtag and whose distance and tag id are always null.
 */
package com.kakao.story.data.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.taghome.feed.LocationTag;

public class RecommendHashtagModel implements LocationTag {
    private String imageUrl;
    private String hashtag;

    public RecommendHashtagModel(JSONObject json) {
        this.imageUrl = json.optString("image");
        this.hashtag = json.optString("tag");
    }

    /**
     * Leaves imageUrl null, so getImageUrl returns null for models made this way.
     */
    public RecommendHashtagModel(String hashtag) {
        this.hashtag = hashtag;
    }

    /**
     * A null array gives null. Each entry is expected to be a JSON object, because the JSON
     * constructor reads from the object it is given.
     */
    public static List<RecommendHashtagModel> createList(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }

        List<RecommendHashtagModel> recommendHashtagModelList = new ArrayList<RecommendHashtagModel>();

        for (int i = 0; i < jsonArray.length(); i++) {
            Object object = jsonArray.optJSONObject(i);
            recommendHashtagModelList.add(new RecommendHashtagModel((JSONObject) object));
        }

        return recommendHashtagModelList;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    public String getHashtag() {
        return hashtag;
    }

    @Override
    public String getName() {
        return getHashtag();
    }

    @Override
    public String getDistance() {
        return null;
    }

    @Override
    public String getTagId() {
        return null;
    }
}
