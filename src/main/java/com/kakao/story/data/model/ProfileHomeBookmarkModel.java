/*
 * Profile home item wrapping one BookmarkModel, reporting the fixed item type 8 through getType.
 */
package com.kakao.story.data.model;

public class ProfileHomeBookmarkModel implements ProfileHomeItemModel {
    private BookmarkModel model;

    public ProfileHomeBookmarkModel(BookmarkModel bookmarkModel) {
        this.model = bookmarkModel;
    }

    @Override
    public int getType() {
        return 8;
    }

    public BookmarkModel getModel() {
        return this.model;
    }
}
