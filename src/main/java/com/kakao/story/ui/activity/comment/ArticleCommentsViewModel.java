/*
 * Holds article rows for a ContentList adapter: a fixed list that callers fill through getList, a
 * cache list that can be swapped out, and a size, change position and comment order that callers
 * set. The class computes none of these values itself.
 */
package com.kakao.story.ui.activity.comment;

import app.article.ui.SortOrder;
import app.widget.adapter.ContentList;

import com.kakao.story.data.model.ArticleModel;

import java.util.ArrayList;
import java.util.List;

public class ArticleCommentsViewModel implements ContentList {

    private final List<ArticleModel> list = new ArrayList<ArticleModel>();
    /**
     * Unlike list, this reference is replaced wholesale by setCacheList.
     */
    private List<ArticleModel> cacheList = new ArrayList<ArticleModel>();


    private int size;
    private SortOrder commentOrder = SortOrder.DESC;
    /**
     * Holds -1 until a position is set.
     */
    private int changePosition = -1;

    public List<ArticleModel> getList() {
        return list;
    }

    public List<ArticleModel> getCacheList() {
        return cacheList;
    }

    public void setCacheList(List<ArticleModel> cacheList) {
        this.cacheList = cacheList;
    }

    public int getSize() {
        return size;
    }

    public void setSize(final int size) {
        this.size = size;
    }

    public int getChangePosition() {
        return changePosition;
    }

    public void setChangePosition(final int changePosition) {
        this.changePosition = changePosition;
    }

    public SortOrder getCommentOrder() {
        return commentOrder;
    }

    public void setCommentOrder(SortOrder commentOrder) {
        this.commentOrder = commentOrder;
    }

}
