/*
 * Loads a URL into an ImageView through Glide. It builds request options from the placeholder and
 * error resources, prefers ARGB_8888 decoding and sets a disk cache strategy. It then loads the
 * URL as a Drawable and attaches a LoadFailureListener, so that failures reach the caller's
 * callback.
 */
package com.kakao.story.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import decode.DecodeOptions;
import errors.LoadErrorCallback;
import load.DecodeFormat;
import loader.ImageLoaderDelegate;
import request.BaseRequestOptions;
import request.RequestOptions;

/**
 * 글라이드 라이브러리를 이용한 이미지 로더입니다.
 */
public final class GlideImageLoader implements ImageLoaderDelegate<RequestManager> {

    public final RequestManager requestManager;

    public GlideImageLoader(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public final void loadImage(String url, ImageView target, int placeholderResId, int errorResId, LoadErrorCallback function) {
        // The Kotlin Intrinsics checks throw NullPointerException at once when url or target is
        // null.
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(target, "target");

        // errorResId and placeholderResId go to g and p as given; a value of 0 is passed through
        // unchanged.
        BaseRequestOptions<RequestOptions> placeholder = new RequestOptions();
        placeholder.g(errorResId);
        placeholder.p(placeholderResId);
        placeholder.format(DecodeFormat.PREFER_ARGB_8888);
        placeholder.diskCacheStrategy(DiskCacheStrategy.c);
        placeholder.b();

        // The options are applied before the DecodeOptions.FLAG option is set. The
        // LoadFailureListener passed to C wraps function and is the only place it is invoked.
        BaseRequestOptions request = requestManager.as(Drawable.class).load(url).apply(placeholder);
        ((RequestBuilder) ((RequestBuilder) request.set(DecodeOptions.FLAG, Boolean.TRUE)).f())
                .C(new LoadFailureListener(function))
                .into(target);
    }
}
