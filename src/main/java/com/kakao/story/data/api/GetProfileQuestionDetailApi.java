/*
 * Loads the detail of one profile question by id with a GET on the settings path, and maps the
 * JSON into a ProfileQuestionAnswerResponse through JsonHelper.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.response.ProfileQuestionAnswerResponse;

public class GetProfileQuestionDetailApi extends GetApi {
    private long questionId;

    @Override
    protected final Object parseResponse(String str) {
        return (ProfileQuestionAnswerResponse) JsonHelper.fromJson(str, ProfileQuestionAnswerResponse.class);
    }

    public GetProfileQuestionDetailApi(long questionId) {
        this.questionId = questionId;
    }

    @Override
    protected final String getPath() {
        return "/settings/profile/questions/" + this.questionId;
    }
}
