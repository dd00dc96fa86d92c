/*
 * A profile home list item with no data that only reports ITEM_TYPE_EMPTY_TAG.
 */
package com.kakao.story.data.model;

public class ProfileHomeEmptyTagModel implements ProfileHomeItemModel {
    @Override
    public int getType() {
        return ITEM_TYPE_EMPTY_TAG;
    }
}
