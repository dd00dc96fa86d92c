/*
 * Requests the followee list from the "followees" path and parses the JSON body into a list of
 * ProfileModel. The TYPE given to the constructor picks the optional type filter.
 */
package com.kakao.story.data.api;

import com.google.gson.reflect.TypeToken;
import com.kakao.story.data.model.ProfileModel;

import java.util.List;

public class GetFolloweeApi extends GetApi {
    public enum TYPE {
        STORY, OFFICIAL, ALL
    }

    public GetFolloweeApi(TYPE type) {
        // STORY adds no type parameter, so only ALL and OFFICIAL change the query. A null type
        // also falls through with no parameter.
        if (type == TYPE.ALL)
            addParam("type", "all");
        else if (type == TYPE.OFFICIAL)
            addParam("type", "official");
    }

    @Override
    protected final String getPath() {
        return "followees";
    }

    @Override public final Object parseResponse(String str) {
        // The anonymous TypeToken subclass keeps the generic List<ProfileModel> type at runtime,
        // which a plain class literal cannot express.
        return JsonHelper.fromJson(str, new TypeToken<List<ProfileModel>>() {}.getType());
    }
}
