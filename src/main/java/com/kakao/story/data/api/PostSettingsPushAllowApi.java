/*
 * Sends the push-allow choice as the entire_allow_flag parameter and returns the response body
 * unparsed.
 */
package com.kakao.story.data.api;

public final class PostSettingsPushAllowApi extends PostApi {

    public PostSettingsPushAllowApi(boolean isEntireAllow) {
        super();

        addParam("entire_allow_flag", isEntireAllow);
    }

    @Override
    public Object parseResponse(String bodyStr) {
        return bodyStr;
    }

    @Override
    public String getPath() {
        return "/settings/push/allow_flag";
    }
}
