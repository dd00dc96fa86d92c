package com.kakao.story.ui.article_detail;

import binding.MediaBindingFactory;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/**
 * No-argument click callback. It passes the layout's general view, with the stored view type, to
 * the item click listener.
 */
public final class ViewAction extends Lambda implements Function0 {
    public final MixedArticleItemLayout.ItemClickListener listener;
    public final MixedArticleItemLayout<MediaBindingFactory> itemLayout;
    public final int viewType;

    public ViewAction(MixedArticleItemLayout.ItemClickListener listener, MixedArticleItemLayout<MediaBindingFactory> itemLayout, int viewType) {
        super(0);
        this.listener = listener;
        this.itemLayout = itemLayout;
        this.viewType = viewType;
    }

    @Override
    public final Object invoke() {
        this.listener.onItemClick(this.viewType, this.itemLayout.getView());
        return Unit.INSTANCE;
    }
}
