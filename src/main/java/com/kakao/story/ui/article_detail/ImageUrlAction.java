/*
 * One-argument callback that reloads a media item's image from its ImageMediaModel. On invoke it
 * hands the model's url, width and height to the layout's loadImage with false as the last flag,
 * then returns Unit.
 */
package com.kakao.story.ui.article_detail;

import androidx.viewbinding.ViewBinding;

import com.kakao.story.data.model.ImageMediaModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class ImageUrlAction extends Lambda implements Function1 {
    public final MixedArticleItemLayout<ViewBinding> itemLayout;
    public final ImageMediaModel model;

    public ImageUrlAction(MixedArticleItemLayout<ViewBinding> itemLayout, ImageMediaModel model) {
        super(1);
        this.itemLayout = itemLayout;
        this.model = model;
    }

    @Override
    public final Object invoke(Object o) {
        String imageUrl = (String) o;
        ImageMediaModel model = this.model;
        this.itemLayout.loadImage(model.getUrl(), model.getWidth(), model.getHeight(), false);
        return Unit.INSTANCE;
    }
}
