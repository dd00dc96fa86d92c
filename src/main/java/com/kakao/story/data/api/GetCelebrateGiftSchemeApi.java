/*
 * Requests events/gift/{schemeId} and parses the response into a CelebrateGiftSchemeModel.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.CelebrateGiftSchemeModel;

public class GetCelebrateGiftSchemeApi extends GetApi {

    private int schemeId;

    public GetCelebrateGiftSchemeApi(int schemeId) {
        this.schemeId = schemeId;
    }

    @Override
    protected final String getPath() {
        return "events/gift/" + schemeId;
    }

    @Override
    protected final Object parseResponse(final String jsonString) {
        return JsonHelper.fromJson(jsonString, CelebrateGiftSchemeModel.class);
    }
}
