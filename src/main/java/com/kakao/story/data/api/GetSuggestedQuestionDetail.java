/*
 * Loads one suggested question by its int id, placed in the suggested_questions settings path, and
 * maps the JSON into a ProfileQuestionAnswerResponse, the same type the profile question detail
 * request returns.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.response.ProfileQuestionAnswerResponse;

public class GetSuggestedQuestionDetail extends GetApi {
    private int suggestedQuestionId;

    @Override
    protected final Object parseResponse(String str) {
        return (ProfileQuestionAnswerResponse) JsonHelper.fromJson(str, ProfileQuestionAnswerResponse.class);
    }

    public GetSuggestedQuestionDetail(int suggestedQuestionId) {
        this.suggestedQuestionId = suggestedQuestionId;
    }

    @Override
    protected final String getPath() {
        return "/settings/profile/suggested_questions/" + this.suggestedQuestionId;
    }
}
