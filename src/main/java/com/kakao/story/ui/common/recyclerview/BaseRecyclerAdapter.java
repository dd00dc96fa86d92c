package com.kakao.story.ui.common.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.widget.adapter.ContentList;
import app.widget.adapter.FooterAdapter;

/**
 * FooterAdapter of the screens whose content comes as one RecyclerItemData: the list screens
 * (RecyclerViewLayout, CommonRecyclerActivity) hand it the presenter's content through
 * setData(ContentList), and the adapter reads it as the RecyclerItemData it shows.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends FooterAdapter<VH, Object> {

    public BaseRecyclerAdapter(Context context, boolean hasHeader, boolean hasFooter) {
        super(context, hasHeader, hasFooter);
    }

    public BaseRecyclerAdapter(Context context, boolean hasHeader, boolean hasFooter, boolean hideIdleFooter) {
        super(context, hasHeader, hasFooter, hideIdleFooter);
    }

    public abstract void setData(RecyclerItemData data);

    @Override
    public void setData(ContentList data) {
        setData((RecyclerItemData) data);
    }
}
