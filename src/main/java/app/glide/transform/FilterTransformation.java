/*
 * Applies a named image filter from an image filter library at a given intensity to each bitmap
 * Glide passes through it. The id is looked up to a filter object on every call. An original or
 * unknown id, or a filter run that yields null, leaves the input bitmap as the result. The cache
 * key and equals both use the id and the intensity.
 */
package app.glide.transform;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import net.daum.mf.imagefilter.FilterId;
import net.daum.mf.imagefilter.MobileImageFilterLibrary;
import net.daum.mf.imagefilter.loader.MTFilter;
import ad.util.AdTimeUtilsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * The no-argument constructor selects the original filter at intensity 1.0, which transform returns
 * unchanged.
 */
public final class FilterTransformation extends BitmapTransformation {
    public final String filterId;
    public final Float intensity;

    public FilterTransformation() {
        this(FilterId.ORIGINAL, Float.valueOf(1.0f));
    }

    public FilterTransformation(String filterId, Float intensity) {
        this.filterId = filterId;
        this.intensity = intensity;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        Intrinsics.checkNotNullParameter(messageDigest, "messageDigest");
        // A null id or intensity is written into the key as the text null, so it gets its own
        // cache entry apart from any real value.
        String str = "com.kakao.story.glide.FilterTransformation" + this.filterId + this.intensity;
        Charset charset = Charset.forName("UTF-8");
        Intrinsics.checkNotNullExpressionValue(charset, "forName(...)");
        byte[] bytes = str.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        messageDigest.update(bytes);
    }

    @Override
    public final Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int outWidth, int outHeight) {
        Intrinsics.checkNotNullParameter(bitmapPool, "pool");
        Intrinsics.checkNotNullParameter(bitmap, "toTransform");
        // A null id is treated as the original filter, so it also returns the input unchanged.
        String str = this.filterId;
        if (str == null) {
            str = FilterId.ORIGINAL;
        }
        MTFilter filter = AdTimeUtilsKt.findFilter(str);
        if (Intrinsics.areEqual(str, FilterId.ORIGINAL) || filter == null) {
            return bitmap;
        }
        MobileImageFilterLibrary library = MobileImageFilterLibrary.getInstance();
        Float value = this.intensity;
        // Only reached with a real filter; a null intensity then throws NullPointerException,
        // which this method does not catch.
        Intrinsics.checkNotNull(value);
        Bitmap filtered = library.applyFilter(bitmap, filter, value);
        // A null result from the library falls back to the unfiltered input rather than failing
        // the load.
        return filtered == null ? bitmap : filtered;
    }

    @Override
    public final int hashCode() {
        // Every instance hashes the same, so hashCode stays consistent with equals whatever the id
        // and intensity.
        return Util.hashCode(240548059, 240548059);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof FilterTransformation) {
            FilterTransformation filterTransformation = (FilterTransformation) obj;
            if (Intrinsics.areEqual(filterTransformation.filterId, this.filterId)) {
                Float otherIntensity = filterTransformation.intensity;
                Float ownIntensity = this.intensity;
                // Two null intensities count as equal; a null on only one side, or different float
                // values, makes the instances unequal.
                if (otherIntensity == null) {
                    if (ownIntensity == null) {
                        return true;
                    }
                } else if (ownIntensity != null && otherIntensity.floatValue() == ownIntensity.floatValue()) {
                    return true;
                }
            }
        }
        return false;
    }
}
