/*
 * GET request for the shares of one activity, parsed by JsonHelper into a list of ShareModel.
 */
package com.kakao.story.data.api;

import com.google.gson.reflect.TypeToken;
import com.kakao.story.data.model.ShareModel;

import java.util.List;

public class GetActivitySharesApi extends GetApi<List<ShareModel>> {

    /**
     * Not final and read by getPath, so the sympathies subclass reuses it when it builds its own
     * path.
     */
    public String activityId;

    public GetActivitySharesApi(String activityId, long since) {
        this.activityId = activityId;

        // A value of -1 means no cursor, so the since parameter is left out of the request.
        if (since != -1) {
            addParam("since", since);
        }
    }

    @Override
    public String getPath() {
        return "activities/" + activityId + "/shares";
    }

    @Override
    public List<ShareModel> parseResponse(String str) {
        List<ShareModel> list = JsonHelper.fromJson(str, new TypeToken<List<? extends ShareModel>>() {
        }.getType());
        return list;
    }

    static {
        new Companion();
    }

    public static final class Companion {}
}
