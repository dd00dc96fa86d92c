/*
 * Fetches a profile group setting from "/settings/profile/groups/{groupId}" and parses the reply
 * into a ProfileGroupResponse.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.response.ProfileGroupResponse;

public class GetProfileGroup extends GetApi {
    private int groupId;

    @Override
    protected final String getPath() {
        return "/settings/profile/groups/" + groupId;
    }

    @Override
    protected final Object parseResponse(String str) {
        return JsonHelper.fromJson(str, ProfileGroupResponse.class);
    }
}
