/*
 * Posts a coordinate pair to "locationtags/landmark" and parses the reply into a LocationTagModel.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.LocationTagModel;

public class GetLocationTagsLandMarkApi extends PostApi {
    public GetLocationTagsLandMarkApi(double latitude, double longitude) {
        // Both values go out as doubles, with no range check on latitude or longitude.
        addParam("latitude", latitude);
        addParam("longitude", longitude);
    }

    @Override
    protected final String getPath() {
        return "locationtags/landmark";
    }

    @Override
    protected final Object parseResponse(String str) {
        return JsonHelper.fromJson(str, LocationTagModel.class);
    }
}
