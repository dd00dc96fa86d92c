/*
 * A profile home row of recommended location tags that reports ITEM_TYPE_LOCATION. The list is
 * kept as given.
 */
package com.kakao.story.data.model;

import java.util.List;

public class ProfileHomeRecommendsLocationRowModel implements ProfileHomeItemModel {
    private List<LocationTagModel> recommendsLocation;

    public ProfileHomeRecommendsLocationRowModel(
            List<LocationTagModel> locationTagModel) {
        this.recommendsLocation = locationTagModel;
    }

    public List<LocationTagModel> getRecommendsLocation() {
        return recommendsLocation;
    }

    @Override
    public int getType() {
        return ITEM_TYPE_LOCATION;
    }
}
