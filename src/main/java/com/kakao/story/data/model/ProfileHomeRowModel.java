/*
 * A profile home row that groups several activities and reports ITEM_TYPE_ROW.
 */
package com.kakao.story.data.model;

import java.util.ArrayList;

public class ProfileHomeRowModel implements ProfileHomeItemModel {

    private ArrayList<ActivityModel> articleList;

    public ProfileHomeRowModel(ArrayList<ActivityModel> articleList) {
        this.articleList = articleList;
    }

    public ArrayList<ActivityModel> getArticleList() {
        return articleList;
    }

    @Override
    public int getType() {
        return ITEM_TYPE_ROW;
    }
}
