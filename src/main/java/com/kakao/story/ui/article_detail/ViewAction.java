/*
 * No-argument callback that reports a click on a media item. Invoking it passes the stored
 * viewType and the layout's getView result to the item click listener. Unlike the GIF variant, it
 * does no null check on the view first.
 */
package com.kakao.story.ui.article_detail;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ViewAction extends Lambda<Unit> implements Function0<Unit> {
    public final MixedArticleItemLayout.ItemClickListener listener;
    public final MixedArticleItemLayout<ViewBinding> itemLayout;
    public final int viewType;

    public ViewAction(MixedArticleItemLayout.ItemClickListener listener, MixedArticleItemLayout<ViewBinding> itemLayout, int viewType) {
        super(0);
        this.listener = listener;
        this.itemLayout = itemLayout;
        this.viewType = viewType;
    }

    @Override
    public final Unit invoke() {
        this.listener.onItemClick(this.viewType, this.itemLayout.getView());
        return Unit.INSTANCE;
    }
}
