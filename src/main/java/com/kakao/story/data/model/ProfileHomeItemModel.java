/*
 * Common type for every profile home list item. Each implementer returns one of these fixed
 * ITEM_TYPE constants from getType, which lets callers tell item kinds apart.
 */
package com.kakao.story.data.model;

public interface ProfileHomeItemModel {
    public static final int ITEM_TYPE_ACTIVITY        = 1;
    public static final int ITEM_TYPE_ROW             = 2;
    public static final int ITEM_TYPE_INFO            = 3;
    public static final int ITEM_TYPE_ONLY_TOGGLE     = 4;
    public static final int ITEM_TYPE_LABEL           = 5;
    public static final int ITEM_TYPE_TAGS_ROW        = 6;
    public static final int ITEM_TYPE_EMPTY_TAG       = 7;
    public static final int ITEM_TYPE_BOOKMARK        = 8;
    public static final int ITEM_TYPE_COUNT           = 9;
    public static final int ITEM_TYPE_LOCATION        = 10;
    /**
     * Each implementer shown returns a constant, so an item's type never changes.
     */
    public int getType();
}
