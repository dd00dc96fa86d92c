/*
 * Fetches suggested groups from "/groups/suggestions" and parses the body into a
 * GroupListResponse. No parameters are added.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.response.GroupListResponse;

public class GetGroupSuggestionApi extends GetApi {
    @Override
    protected final Object parseResponse(String str) {
        return JsonHelper.fromJson(str, GroupListResponse.class);
    }

    @Override
    protected final String getPath() {
        return "/groups/suggestions";
    }
}
