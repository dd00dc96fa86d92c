// Stands in for Glide's com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool under its renamed name
// x2.d_2, whose called member is renamed: e get(width, height, config). It holds the library's pool and hands
// each call on to it.
package x2;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class d_2 {
    private final BitmapPool pool;

    public d_2(BitmapPool pool) {
        this.pool = pool;
    }

    /** A bitmap of that size and config from the pool (a new one when the pool has none), erased. */
    public Bitmap e(int width, int height, Bitmap.Config config) {
        return pool.get(width, height, config);
    }
}
