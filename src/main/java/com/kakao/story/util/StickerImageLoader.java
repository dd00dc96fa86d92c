/*
 * Loads a sticker image into an ImageView from a URL built from the sticker's id, using the view's
 * scale listener as the callback and applying error options.
 */
package com.kakao.story.util;

import android.widget.ImageView;

import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.model.StickerModel;

import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import app.imageloader.StoryImageLoader;

public final class StickerImageLoader {

    public static final StickerImageLoader INSTANCE;

    static {
        GlobalApplication.Companion.getInstance();
        INSTANCE = new StickerImageLoader();
    }

    public static void loadStickerImage(StickerModel stickerModel, ImageView imageView) {
        String id = stickerModel.getId();
        StoryImageLoader.ImageViewScaleListener listener = new StoryImageLoader.ImageViewScaleListener(imageView);
        String host = System.getProperty("story.item.file_url", "http://sticker-items.example/");
        // The base URL comes from the story.item.file_url system property when it is set. Ids
        // without the "dw/" prefix get it added, e.g. "a/1.png" → base + "dw/a/1.png", while
        // "dw/a/1.png" is used unchanged.
        String imgUrl = id.startsWith("dw/") ? host + id : host + "dw/" + id;
        ImageLoader.INSTANCE.loadImageWithCallback(GlobalApplication.Companion.getInstance(), imgUrl, imageView, ImageOptions.errorOptions, listener);
    }
}
