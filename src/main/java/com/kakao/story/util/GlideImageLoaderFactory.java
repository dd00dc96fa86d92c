package com.kakao.story.util;

import android.content.Context;

import checks.NullChecks;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import loader.ImageLoaderDelegate;

/**
 * Creates Glide based image loaders bound to the given context.
 */
public final class GlideImageLoaderFactory implements ImageLoaderDelegate.Factory {

    @Override
    public final GlideImageLoader create(Context context) {
        NullChecks.checkNotNullParameter("context", context);
        RequestManager with = Glide.c(context).b(context);
        NullChecks.checkNotNullExpressionValue("with(...)", with);
        return new GlideImageLoader(with);
    }

}
