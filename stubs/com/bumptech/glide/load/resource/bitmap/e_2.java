// Stands in for Glide's com.bumptech.glide.load.resource.bitmap.BitmapTransformation under its renamed name
// e_2, whose members are renamed: a updateDiskCacheKey, c transform(pool, bitmap, width, height) with the library's
// BitmapPool. It is a real BitmapTransformation handing each on to the renamed member.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public abstract class e_2 extends BitmapTransformation {

    public abstract void a(MessageDigest messageDigest);

    public abstract Bitmap c(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        a(messageDigest);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return c(pool, toTransform, outWidth, outHeight);
    }
}
