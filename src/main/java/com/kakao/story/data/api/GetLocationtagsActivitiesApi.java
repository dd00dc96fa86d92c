/*
 * A GET request for one location tag's activities. The id given to the constructor goes into the
 * path, and the JSON array response becomes a list built by ActivityModel.createList.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.ActivityModel;

import org.json.JSONArray;
import org.json.JSONException;

public class GetLocationtagsActivitiesApi extends GetApi {

    private String locationTagId;

    public GetLocationtagsActivitiesApi(String locationTagId) {
        this.locationTagId = locationTagId;
    }

    @Override
    protected final String getPath() {
        return "locationtags/" + locationTagId + "/activities";
    }

    @Override
    protected final Object parseResponse(String response) throws JSONException {
        return ActivityModel.createList(new JSONArray(response));
    }
}
