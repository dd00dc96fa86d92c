/*
 * Small reuse pool of bitmaps of one config, guarded by locking on the list. release keeps up to
 * ten bitmaps, and acquire takes an exact-size match or allocates a new one.
 */
package com.kakao.rensario.image.lib;

import android.graphics.Bitmap;

import app.endpoints.EntryPoints;

import java.util.LinkedList;

public final class BitmapPool {

    public final LinkedList<Bitmap> pool;
    public final Bitmap.Config config;

    public BitmapPool(Bitmap.Config config) {
        this.config = config;
        this.pool = new LinkedList<>();
    }

    public final Bitmap acquire(int width, int height) {
        synchronized (pool) {
            // Searches newest first; a matching bitmap is removed even if it is recycled, and the
            // search then goes on past it.
            for (int i = pool.size() - 1; i >= 0; i--) {
                Bitmap b = pool.get(i);
                if (b.getWidth() == width && b.getHeight() == height) {
                    pool.remove(i);
                    if (b.isRecycled()) {
                        continue;
                    }
                    return b;
                }
            }
        }
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            // When allocation fails, every pooled bitmap is dropped to free memory, and the caller
            // gets null and must handle it.
            synchronized (pool) {
                pool.clear();
            }
            EntryPoints.onOutOfMemory();
            return null;
        }
    }

    public final void release(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        synchronized (pool) {
            // At ten entries the oldest is evicted, e.g. an eleventh release drops the first
            // bitmap added.
            if (pool.size() >= 10) {
                pool.removeFirst();
            }
            pool.addLast(bitmap);
        }
    }

    public static final class SingletonHolder {
        public static final BitmapPool instance = new BitmapPool(Bitmap.Config.ARGB_8888);
    }
}
