package com.kakao.story.util;

import android.graphics.Bitmap;

import cache.SizeBoundedCache;

/**
 * Size-bounded LRU cache for Bitmaps.
 */
public final class BitmapLruCache extends SizeBoundedCache<Long, Bitmap> {

    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public final int sizeOf(Long key, Bitmap bitmap) {
        // Entries are weighed in bytes, so the cache limit is a byte count too.
        return bitmap.getByteCount();
    }
}
