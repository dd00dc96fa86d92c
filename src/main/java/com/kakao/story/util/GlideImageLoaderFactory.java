/*
 * Builds a GlideImageLoader around the RequestManager that Glide.c and b return for the given
 * context.
 */
package com.kakao.story.util;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import loader.ImageLoaderDelegate;

/**
 * Creates Glide based image loaders bound to the given context.
 */
public final class GlideImageLoaderFactory implements ImageLoaderDelegate.Factory {

    @Override
    public final GlideImageLoader create(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        RequestManager with = Glide.c(context).b(context);
        // If that chain returns null, the Intrinsics check throws a NullPointerException instead
        // of building a loader with a null manager.
        Intrinsics.checkNotNullExpressionValue(with, "with(...)");
        return new GlideImageLoader(with);
    }

}
