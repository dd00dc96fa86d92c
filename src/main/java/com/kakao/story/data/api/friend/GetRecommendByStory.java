/*
 * Requests story-based friend recommendations with a GET on friendship/recommend_by_story, parsing
 * the response text as a JSON array into a list through RecommendedFriendModel.createList.
 */
package com.kakao.story.data.api.friend;

import com.kakao.story.data.api.GetApi;
import com.kakao.story.data.model.RecommendedFriendModel;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 스토리에 기반한 친구 추천
 */
public class GetRecommendByStory extends GetApi {

    @Override
    protected final String getPath() {
        return "friendship/recommend_by_story";
    }

    @Override
    public final Object parseResponse(String response) throws JSONException {
        return RecommendedFriendModel.createList(new JSONArray(response));
    }

}
