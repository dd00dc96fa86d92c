/*
 * Posts an inviter id to "/invitations/ignore" and returns the raw response string without parsing
 * it.
 */
package com.kakao.story.data.api;

public class PostinvitationsIgnoreApi extends PostApi{
    public PostinvitationsIgnoreApi(long inviter_id) {
        addParam("inviter_id", inviter_id);
    }

    @Override public String getPath() {
        return "/invitations/ignore";
    }

    @Override public Object parseResponse(String str) {
        return str;
    }
}
