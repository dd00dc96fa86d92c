/*
 * Posts to "profiles/{id}/feed_block" for the given profile and parses the reply into the updated
 * ProfileModel.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.ProfileModel;

public class PostFeedBlockApi extends PostApi {
    private int profileId;

    public PostFeedBlockApi(int profileId) {
        this.profileId = profileId;
    }

    @Override
    protected final String getPath() {
        return "profiles/" + profileId + "/feed_block";
    }

    @Override
    protected final Object parseResponse(String str) {
        return JsonHelper.fromJson(str, ProfileModel.class);
    }
}
