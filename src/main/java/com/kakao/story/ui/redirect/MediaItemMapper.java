/*
 * Function object that casts its argument to a MediaItem and returns MediaUtils.isGifMimeType of
 * that item's mimeType; INSTANCE is one shared mapper built with arity 1.
 */
package com.kakao.story.ui.redirect;

import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.util.MediaUtils;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MediaItemMapper extends Lambda implements Function1 {
    public static final MediaItemMapper INSTANCE = new MediaItemMapper(1);

    @Override
    public final Object invoke(Object o) {
        MediaItem mediaItem = (MediaItem) o;
        return MediaUtils.isGifMimeType(mediaItem.mimeType);
    }

    public MediaItemMapper(int arity) {
        super(arity);
    }
}
