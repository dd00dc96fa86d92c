/*
 * Fetches the suggested questions for a given profile, whose id goes into the profiles path, and
 * parses the JSON array into a list of ProfileQuestionAnswerResponse through a Gson TypeToken.
 */
package com.kakao.story.data.api;

import com.google.gson.reflect.TypeToken;
import com.kakao.story.data.response.ProfileQuestionAnswerResponse;

import java.util.List;

public class GetSuggestedQuestions extends GetApi {
    int profileId;

    @Override
    protected final Object parseResponse(String str) {
        return (List) JsonHelper.fromJson(str, new TypeToken<List<ProfileQuestionAnswerResponse>>() {
        }.getType());
    }

    public GetSuggestedQuestions(int profileId) {
        this.profileId = profileId;
    }

    @Override
    protected final String getPath() {
        return "/profiles/" + this.profileId + "/suggested_questions";
    }
}
