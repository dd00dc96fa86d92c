/*
 * Sends a DELETE on profiles/{profileId}/feed_block and parses the response into a ProfileModel.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.ProfileModel;

public class DeleteFeedBlockApi extends DeleteApi {

    private int profileId;

    public DeleteFeedBlockApi(int profileId) {
        this.profileId = profileId;
    }

    @Override
    protected final String getPath() {
        return "profiles/" + profileId + "/feed_block";
    }

    @Override
    protected final Object parseResponse(final String jsonString) {
        return JsonHelper.fromJson(jsonString, ProfileModel.class);
    }
}
