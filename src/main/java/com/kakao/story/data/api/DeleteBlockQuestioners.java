/*
 * Builds a DELETE request to the profile block_questioners settings path. It sends the given
 * profile id as a parameter, and any reply yields true.
 */
package com.kakao.story.data.api;

import com.kakao.story.constants.IntentExtras;

public class DeleteBlockQuestioners extends DeleteApi {
    @Override
    protected final Object parseResponse(String str) {
        return true;
    }

    public DeleteBlockQuestioners(int profileId) {
        addParam(IntentExtras.PROFILE_ID, Integer.valueOf(profileId));
    }

    @Override
    protected final String getPath() {
        return "/settings/profile/block_questioners";
    }
}
