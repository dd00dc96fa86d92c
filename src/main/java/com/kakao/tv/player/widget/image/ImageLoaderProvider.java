/*
 * Lazily supplies the image loader for KTVImageView by asking the global factory in ApiConstants;
 * it returns null when no factory is set, which makes the view use its own cache and coroutine
 * loading.
 */
package com.kakao.tv.player.widget.image;

import android.content.Context;

import config.ApiConstants;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import loader.ImageLoader;

public final class ImageLoaderProvider extends Lambda implements Function0 {
    public final Context context;

    public ImageLoaderProvider(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public final Object invoke() {
        ImageLoader.Factory factory = ApiConstants.imageLoaderFactory;
        if (factory != null) {
            return factory.create(context);
        }
        return null;
    }
}
