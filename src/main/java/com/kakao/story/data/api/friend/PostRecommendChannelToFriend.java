/*
 * Posts a recommendation of one story channel to one friend. The channel id goes into the path and
 * the friend's profile id into the request parameters.
 */
package com.kakao.story.data.api.friend;

import com.kakao.story.data.api.PostApi;

public class PostRecommendChannelToFriend extends PostApi {
    public int channelId;

    public PostRecommendChannelToFriend (int channelId, int friendProfileId) {
        this.channelId = channelId;
        addParam("friend_profile_id", friendProfileId);
    }


    public Boolean getSuccess() {
        return Boolean.TRUE;
    }

    /**
     * The reply body is ignored. Parsing always yields Boolean.TRUE, so reaching this point counts
     * as success.
     */
    @Override public Object parseResponse(String jsonString) {
        return getSuccess();
    }

    @Override public String getPath() {
        return "story_channel_recommendations/" + this.channelId;
    }
}
