package com.kakao.story.ui.common.recyclerview;

import app.widget.adapter.ContentList;

/**
 * The content a BaseRecyclerAdapter shows: the ContentList of the screens that hand their adapter
 * one data object (BaseRecyclerAdapter.setData casts it to the type it shows).
 */
public interface RecyclerItemData extends ContentList {
}
