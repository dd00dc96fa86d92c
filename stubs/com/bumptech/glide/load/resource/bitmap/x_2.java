// Stands in for Glide's com.bumptech.glide.load.resource.bitmap.RoundedCorners under its renamed name x_2:
// c is the library's ID_BYTES; the rest is RoundedCorners itself (a final class, so it is held and handed on).
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public final class x_2 extends BitmapTransformation {
    public static final byte[] c = "com.bumptech.glide.load.resource.bitmap.RoundedCorners".getBytes(Key.CHARSET);

    private final int roundingRadius;
    private final RoundedCorners roundedCorners;

    public x_2(int roundingRadius) {
        this.roundingRadius = roundingRadius;
        this.roundedCorners = new RoundedCorners(roundingRadius);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, roundingRadius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof x_2 && ((x_2) o).roundingRadius == roundingRadius;
    }

    @Override
    public int hashCode() {
        return roundedCorners.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        roundedCorners.updateDiskCacheKey(messageDigest);
    }
}
