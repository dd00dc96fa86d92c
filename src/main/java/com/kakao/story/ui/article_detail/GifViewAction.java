/*
 * No-argument callback that reports a click on a media item's GIF view. When invoked, it fetches
 * the layout's gif view, requires it to be non-null, and passes it with the stored viewType to the
 * item click listener. The listener, layout and viewType are fixed at construction, so one
 * instance always reports the same item.
 */
package com.kakao.story.ui.article_detail;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.glide.StoryGifImageView;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class GifViewAction extends Lambda<Unit> implements Function0<Unit> {
    public final MixedArticleItemLayout.ItemClickListener listener;
    public final MixedArticleItemLayout<ViewBinding> itemLayout;
    public final int viewType;

    public GifViewAction(MixedArticleItemLayout.ItemClickListener listener, MixedArticleItemLayout<ViewBinding> itemLayout, int viewType) {
        super(0);
        this.listener = listener;
        this.itemLayout = itemLayout;
        this.viewType = viewType;
    }

    @Override
    public final Unit invoke() {
        MixedArticleItemLayout.ItemClickListener itemClickListener = this.listener;
        StoryGifImageView gifView = this.itemLayout.getGifView();
        // A null gif view throws here, before the listener is ever called.
        Intrinsics.checkNotNullExpressionValue(gifView, "access$getGifView(...)");
        itemClickListener.onItemClick(this.viewType, gifView);
        return Unit.INSTANCE;
    }
}
