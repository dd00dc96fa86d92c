/*
 * Requests /friends/birthday and returns the response body as an unparsed string.
 */
package com.kakao.story.data.api;

public class GetBirthdayApi extends GetApi {

    @Override
    public final Object parseResponse(final String jsonString) {
        return jsonString;
    }

    @Override
    protected final String getPath() {
        return "/friends/birthday";
    }
}
