/*
 * Wraps a response of activities, parsing its "objects" array into ActivityModel entries after the
 * ObjectsModel constructor reads the rest.
 */
package com.kakao.story.data.model;

import org.json.JSONObject;

public class BirthdayActivitiesModel extends ObjectsModel<ActivityModel> {

    private BirthdayActivitiesModel(JSONObject json) {
        super(json);

        objects = ActivityModel.createList(json.optJSONArray("objects"));
    }

    public static BirthdayActivitiesModel create(JSONObject json) {
        if (json == null) {
            return null;
        }

        return new BirthdayActivitiesModel(json);
    }

}
