/*
 * Wraps a JSON object as a list of activities: the parent constructor reads the object, then the
 * "objects" array becomes ActivityModels; create returns null for null input.
 */
package com.kakao.story.data.model;

import org.json.JSONObject;

public class BiographyAnswerModel extends ObjectsModel<ActivityModel> {
    public static BiographyAnswerModel create(JSONObject obj) {
        if (obj == null) {
            return null;
        }

        BiographyAnswerModel model = new BiographyAnswerModel(obj);
        return model;
    }

    private BiographyAnswerModel(JSONObject json) {
        super(json);
        objects = ActivityModel.createList(json.optJSONArray("objects"));
    }
}
