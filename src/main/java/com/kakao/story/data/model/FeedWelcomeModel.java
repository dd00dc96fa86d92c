/*
 * Reads an image URL and text content from a JSON object. create returns null for null input, and
 * a missing key yields an empty string.
 */
package com.kakao.story.data.model;

import org.json.JSONObject;

public class FeedWelcomeModel extends BaseModel {
    public static FeedWelcomeModel create(JSONObject obj) {
        if (obj == null) {
            return null;
        }

        FeedWelcomeModel model = new FeedWelcomeModel();
        model.imageUrl = obj.optString("image_url");
        model.content = obj.optString("content");

        return model;
    }

    String imageUrl;
    String content;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContent() {
        return content;
    }
}
