/*
 * A profile home row of recommended hashtags that reports ITEM_TYPE_TAGS_ROW. The list is kept as
 * given.
 */
package com.kakao.story.data.model;

import java.util.List;

public class ProfileHomeRecommendsTagRowModel implements ProfileHomeItemModel {
    private List<RecommendHashtagModel> recommendsTag;

    public ProfileHomeRecommendsTagRowModel(
            List<RecommendHashtagModel> recommendHashtagModels) {
        this.recommendsTag = recommendHashtagModels;
    }

    public List<RecommendHashtagModel> getRecommendsTags() {
        return recommendsTag;
    }

    @Override
    public int getType() {
        return ITEM_TYPE_TAGS_ROW;
    }
}
