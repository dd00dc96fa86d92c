/*
 * Fetches the user list of one group at "/groups/{groupId}/users", parsed into a
 * GroupDetailResponse.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.response.GroupDetailResponse;

public class GetGroupUsersApi extends GetApi {
    /**
     * The caller must assign this before the path is built. Left unset, it stays 0.
     */
    public long groupId;

    @Override
    protected final String getPath() {
        return "/groups/"+groupId+"/users";
    }

    @Override
    protected final Object parseResponse(String str) {
        return JsonHelper.fromJson(str, GroupDetailResponse.class);
    }
}
