/*
 * Fetches recommended channels into a RecommendChannelModel, choosing between two endpoints by the
 * profile id given at construction.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.RecommendChannelModel;

public class GetFriendshipRecommendChannelApi extends GetApi {
    private int profileId;

    public GetFriendshipRecommendChannelApi(int profileId, ApiListener<RecommendChannelModel> listener) {
        setListener(listener);
        this.profileId = profileId;
    }

    @Override
    protected final String getPath() {
        // A positive id such as 42 yields "profiles/42/suggest_channels". Zero or any negative id
        // falls back to the general "friendship/recommend_channel" path.
        if (profileId > 0)
            return "profiles/" + profileId + "/suggest_channels";
        else
            return "friendship/recommend_channel";
    }

    @Override
    public final Object parseResponse(String str) {
        return JsonHelper.fromJson(str, RecommendChannelModel.class);
    }
}
