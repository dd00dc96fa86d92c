/*
 * Sends a DELETE for profile group groupId under /settings/profile/groups; the body is ignored and
 * true returned.
 */
package com.kakao.story.data.api;

public class DeleteProfileGroupApi extends DeleteApi {

    public long groupId;

    public DeleteProfileGroupApi(long groupId) {
        this.groupId = groupId;
    }

    @Override
    protected final Object parseResponse(final String jsonString) {
        return true;
    }

    @Override
    protected final String getPath() {
        return "/settings/profile/groups/" + groupId;
    }
}
