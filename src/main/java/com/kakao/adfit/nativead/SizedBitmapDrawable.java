/*
 * Wraps a bitmap in a drawable that reports the given width and height as its intrinsic size
 * instead of the bitmap's pixel size, so views measuring it use that size.
 */
package com.kakao.adfit.nativead;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * 지정된 가로/세로 크기를 고유 크기로 보고하는 BitmapDrawable.
 */
public final class SizedBitmapDrawable extends BitmapDrawable {

    final int width;

    final int height;

    public SizedBitmapDrawable(final Bitmap bitmap, final int width, final int height, final Resources resources) {
        super(resources, bitmap);
        this.width = width;
        this.height = height;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }
}
