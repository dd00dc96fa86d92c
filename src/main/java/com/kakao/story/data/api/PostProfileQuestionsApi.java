/*
 * Posts a question to a profile, carrying the profile id in both the path and the parameters.
 * withAnswer adds the content parameter and returns this, so it can be chained after the
 * constructor.
 */
package com.kakao.story.data.api;

import com.kakao.story.constants.IntentExtras;

public class PostProfileQuestionsApi extends PostApi {
    private int profileId;

    @Override
    protected final Object parseResponse(String str) {
        return true;
    }

    public PostProfileQuestionsApi(int profileId) {
        this.profileId = profileId;
        addParam(IntentExtras.PROFILE_ID, Integer.valueOf(this.profileId));
    }

    @Override
    protected final String getPath() {
        return "/profiles/" + this.profileId + "/questions";
    }

    public final PostProfileQuestionsApi withAnswer(String str) {
        addParam(IntentExtras.CONTENT, str);
        return this;
    }
}
