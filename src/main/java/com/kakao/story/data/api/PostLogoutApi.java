/*
 * Sends a POST to the "logout" path and hands the response body to the listener unparsed, as a
 * String.
 */
package com.kakao.story.data.api;

public class PostLogoutApi extends PostApi {

    public PostLogoutApi(ApiListener<String> listener) {
        super();
        this.listener = listener;
    }

    @Override
    public Object parseResponse(String bodyStr) {
        return bodyStr;
    }

    @Override
    public String getPath() {
        return "logout";
    }

}
