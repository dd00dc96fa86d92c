/*
 * Builds a list of biography feed items from a JSON object. The parent ObjectsModel reads the
 * object first, then the "objects" array is converted through JsonHelper into typed responses.
 * Instances come only from Companion.create, which returns null for null input.
 */
package com.kakao.story.data.model;

import com.google.gson.reflect.TypeToken;
import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.response.FeedBiographyItemResponse;

import java.util.List;

import org.json.JSONObject;

public final class BiographyActivitiesModel extends ObjectsModel<FeedBiographyItemResponse> {

    public static final Companion Companion = new Companion();

    private BiographyActivitiesModel(JSONObject json) {
        super(json);
        // When "objects" is absent, objects keeps whatever the parent constructor left in it.
        if (json.optJSONArray("objects") != null) {
            objects = JsonHelper.fromJson(json.optJSONArray("objects").toString(), new TypeToken<List<? extends FeedBiographyItemResponse>>() {
            }.getType());
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public final BiographyActivitiesModel create(JSONObject json) {
            BiographyActivitiesModel biographyActivitiesModel = json != null ? new BiographyActivitiesModel(json) : null;
            return biographyActivitiesModel;
        }
    }
}
