/*
 * Blurs every bitmap Glide passes through it with a fixed radius of 15 by handing the image and
 * the stored context to a shared blur helper. The cache key, hashCode and equals all depend only
 * on the radius. Two instances built with different contexts therefore count as the same
 * transformation and share cached results.
 */
package app.glide.transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import bitmap.BitmapUtilsKt;
import app.util2.DiagnosticsReporter;
import kotlin.jvm.internal.Intrinsics;

public final class BlurTransformation extends BitmapTransformation {
    public final Context context;
    public final float radius = 15.0f;

    public BlurTransformation(Context context) {
        this.context = context;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        Intrinsics.checkNotNullParameter(messageDigest, "messageDigest");
        // The key is a fixed class-specific prefix followed by the radius, so a different radius
        // writes a separate disk cache entry.
        String str = "com.kakao.story.glide.BlurTransformation" + this.radius;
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
        try {
            Bitmap blurBitmap = BitmapUtilsKt.blurBitmap(this.context, bitmap, this.radius);
            // A null blur result throws here and is caught below, so a failed blur and a missing
            // result both fall back to the unblurred input.
            Intrinsics.checkNotNull(blurBitmap);
            return blurBitmap;
        } catch (Exception exception) {
            DiagnosticsReporter.logException(exception);
            return bitmap;
        }
    }

    @Override
    public final int hashCode() {
        return Util.hashCode(1383847434, ("com.kakao.story.glide.BlurTransformation" + this.radius).hashCode());
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof BlurTransformation) && ((BlurTransformation) obj).radius == this.radius;
    }
}
