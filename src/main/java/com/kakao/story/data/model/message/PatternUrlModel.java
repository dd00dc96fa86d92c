/*
 * Holds the thumbnail and image URL pair read from one pattern's JSON object.
 */
package com.kakao.story.data.model.message;

import com.kakao.story.data.model.BaseModel;

import org.json.JSONObject;

public class PatternUrlModel extends BaseModel {

    private String thumbnailUrl;
    private String imageUrl;

    private PatternUrlModel(String thumbnailUrl, String imageUrl) {
        this.thumbnailUrl = thumbnailUrl;
        this.imageUrl = imageUrl;
    }

    /**
     * Missing "thumbnail_url" or "image_url" keys become empty strings through optString, not
     * null.
     */
    public static PatternUrlModel create(JSONObject object) {
        String thumbnailUrl = object.optString("thumbnail_url");
        String imageUrl = object.optString("image_url");

        return new PatternUrlModel(thumbnailUrl, imageUrl);
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }
}
