/*
 * An LruCache of bitmaps keyed by Long whose sizeOf returns getByteCount, so maxSize is a budget
 * in bytes.
 */
package com.kakao.story.util;

import android.graphics.Bitmap;

import android.util.LruCache;

/**
 * Size-bounded LRU cache for Bitmaps.
 */
public final class BitmapLruCache extends LruCache<Long, Bitmap> {

    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public final int sizeOf(Long key, Bitmap bitmap) {
        return bitmap.getByteCount();
    }
}
