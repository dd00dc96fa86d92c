/*
 * Fetches another profile's followee list from "profiles/{id}/followee" into an
 * OtherFolloweeListResponseModel.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.OtherFolloweeListResponseModel;

public class GetProfileFollowee extends GetApi {
    private int profileId;

    public GetProfileFollowee(int profileId) {
        // The id goes into the path as given, with no check for zero or negative values.
        this.profileId = profileId;
    }

    @Override
    protected final String getPath() {
        return "profiles/" + profileId + "/followee";
    }

    @Override
    public final Object parseResponse(String str) {
        return JsonHelper.fromJson(str, OtherFolloweeListResponseModel.class);
    }
}
