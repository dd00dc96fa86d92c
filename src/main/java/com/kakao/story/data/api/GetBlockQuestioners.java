/*
 * Fetches the blocked questioners with a GET on the profile settings path, and parses the JSON
 * array into a list of ProfileModel through a Gson TypeToken.
 */
package com.kakao.story.data.api;

import com.google.gson.reflect.TypeToken;
import com.kakao.story.data.model.ProfileModel;

import java.util.List;

public class GetBlockQuestioners extends GetApi {
    @Override
    protected final Object parseResponse(String str) {
        return (List) JsonHelper.fromJson(str, new TypeToken<List<ProfileModel>>() {
        }.getType());
    }

    @Override
    protected final String getPath() {
        return "/settings/profile/block_questioners";
    }
}
