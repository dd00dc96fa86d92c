/*
 * Parses JSON text about a block into an id and the blocked profile. create returns null for null
 * or empty text and throws JSONException when the text is not a JSON object. A missing id reads as
 * zero.
 */
package com.kakao.story.data.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBlockModel extends BaseModel {
    public static FeedBlockModel create(final String content) throws JSONException {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        final JSONObject json = new JSONObject(content);
        return new FeedBlockModel(json);
    }

    private FeedBlockModel(final JSONObject json) {
        id = json.optInt("id");
        profile = ProfileModel.create(json.optJSONObject("blocked_profile"));
    }

    private int id;
    private ProfileModel profile;

    public int getId() {
        return id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public ProfileModel getProfile() {
        return profile;
    }

    public void setProfile(final ProfileModel profile) {
        this.profile = profile;
    }
}
