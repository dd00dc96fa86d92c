/*
 * Builds an ObjectsModel of ActivityModel from a JSON response: create returns null for null data,
 * otherwise the private constructor lets ObjectsModel read the data and then fills objects from
 * the "objects" array.
 */
package com.kakao.story.data.model;

import org.json.JSONObject;

public class TimeHopActivitiesModel extends ObjectsModel<ActivityModel> {

    private TimeHopActivitiesModel(JSONObject data) {
        super(data);
        this.objects = ActivityModel.createList(data.optJSONArray("objects"));
    }

    public static TimeHopActivitiesModel create(JSONObject data) {
        if (data == null) {
            return null;
        }
        return new TimeHopActivitiesModel(data);
    }

}
