/*
 * Runs a search for the query q at the given page and parses the result into a
 * UnifiedSearchResultModel.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.UnifiedSearchResultModel;

public class GetSearchApi extends GetApi {
    public GetSearchApi(String q, int page) {
        addParam("q", q);
        addParam("page", page);

        // These fixed flags turn off four result sections and turn on activities. They are sent
        // with every search, whatever the query.
        addParam("story_id", false);
        addParam("hashtag", false);
        addParam("story_plus", false);
        addParam("new_recommend", false);
        addParam("activities", true);
    }

    @Override
    protected final String getPath() {
        return "search";
    }

    @Override
    protected final Object parseResponse(String str) {
        return JsonHelper.fromJson(str, UnifiedSearchResultModel.class);
    }
}
