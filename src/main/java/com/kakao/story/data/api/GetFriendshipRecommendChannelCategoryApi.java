/*
 * Fetches one page of channel recommendations for a single category, parsed into the same
 * RecommendChannelModel as the uncategorised request.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.RecommendChannelModel;

public class GetFriendshipRecommendChannelCategoryApi extends GetApi {
    private int categoryId;

    public GetFriendshipRecommendChannelCategoryApi(ApiListener<RecommendChannelModel> listener, int categoryId,
                                                    int pageNo) {
        setListener(listener);
        this.categoryId = categoryId;
        // page_no is sent as given, with no range check.
        addParam("page_no", pageNo);
    }

    @Override
    protected final String getPath() {
        // The category id becomes the last path segment, so 7 gives
        // "friendship/recommend_channel/categories/7".
        return "friendship/recommend_channel/categories/" + Integer.toString(categoryId);
    }

    @Override
    protected final Object parseResponse(String str) {
        return JsonHelper.fromJson(str, RecommendChannelModel.class);
    }
}
