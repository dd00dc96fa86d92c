/*
 * Requests the friends to whom one story channel can be recommended, and parses the JSON array
 * reply into a list of ProfileModel.
 */
package com.kakao.story.data.api.friend;

import com.google.gson.reflect.TypeToken;
import com.kakao.story.data.api.GetApi;
import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.model.ProfileModel;

import java.util.List;

public class GetFriendsForRecommendChannel extends GetApi {
    public int channelId;

    public GetFriendsForRecommendChannel(int channelId) {
        this.channelId = channelId;
    }

    @Override public Object parseResponse(String jsonString) {
        // The anonymous TypeToken subclass keeps the List<ProfileModel> element type that erasure
        // would otherwise lose, so each array entry is parsed as a ProfileModel.
        return JsonHelper.fromJson(jsonString, new TypeToken<List<ProfileModel>>() {
        }.getType());
    }

    @Override public String getPath() {
        // For example, channelId 42 gives friends_to_recommend_story_channel/42.
        return "friends_to_recommend_story_channel/" + this.channelId;
    }
}
