/*
 * Fetches the "followers" path for the caller's listener and parses the body into one
 * FollowerResponseModel.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.FollowerResponseModel;

public class GetFollowerApi extends GetApi {
    public GetFollowerApi(ApiListener listener) {
        setListener(listener);
    }

    @Override
    protected final String getPath() {
        return "followers";
    }

    @Override
    public final Object parseResponse(String str) {
        return JsonHelper.fromJson(str, FollowerResponseModel.class);
    }
}
