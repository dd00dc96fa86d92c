/*
 * Fetches the profile's question list with a GET and maps the JSON body into a
 * QuestionsResultResponse.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.response.QuestionsResultResponse;

public class GetProfileQuestionsApi extends GetApi {
    @Override
    protected final Object parseResponse(String str) {
        return (QuestionsResultResponse) JsonHelper.fromJson(str, QuestionsResultResponse.class);
    }

    @Override
    protected final String getPath() {
        return "/settings/profile/questions";
    }
}
