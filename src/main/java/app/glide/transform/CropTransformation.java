/*
 * Cuts a rectangle out of each bitmap, optionally turns it by a stored rotation, and draws the
 * result into a bitmap taken from Glide's pool. The cache key and equals depend on both the
 * rectangle and the rotation. transform ignores the requested output size, so the result's size
 * comes from the rectangle and rotation alone.
 */
package app.glide.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import kotlin.jvm.internal.Intrinsics;

public final class CropTransformation extends BitmapTransformation {
    public Rect cropRect;
    public final Integer rotation;

    public CropTransformation(Rect rect, Integer rotation) {
        this.cropRect = rect;
        this.rotation = rotation;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        Intrinsics.checkNotNullParameter(messageDigest, "messageDigest");
        // A null rect or rotation is written into the key as the text null, so it gets its own
        // entry apart from any real value.
        String str = "com.kakao.story.glide.CropTransformation" + this.cropRect + this.rotation;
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
        Rect rect = this.cropRect;
        Integer angle = this.rotation;
        boolean noCrop = true;
        // The input is returned untouched only when there is no real crop (null or all-zero rect)
        // and the rotation is exactly 0. A null rotation still goes through the copy below, drawn
        // without rotation.
        if ((rect != null && !Intrinsics.areEqual(rect, new Rect(0, 0, 0, 0))) || (angle == null || angle.intValue() != 0)) {
            noCrop = false;
        }
        if (noCrop) {
            return bitmap;
        }
        Rect currentRect = this.cropRect;
        // A missing or empty crop rect means the whole bitmap
        if (currentRect == null || Intrinsics.areEqual(currentRect, new Rect(0, 0, 0, 0))) {
            currentRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        // A quarter turn swaps the output sides: a 100x50 crop with rotation 90 or 270 gives a
        // 50x100 result, while any other angle keeps the crop's width and height.
        int width = (angle == null || angle.intValue() != 90) ? (angle == null || angle.intValue() != 270) ? currentRect.width() : currentRect.height() : currentRect.height();
        int height = (angle == null || angle.intValue() != 90) ? (angle == null || angle.intValue() != 270) ? currentRect.height() : currentRect.width() : currentRect.width();
        // When the input reports no config, the copy is made as ARGB_8888.
        Bitmap result = bitmapPool.get(width, height, bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(result, "get(...)");
        Canvas canvas = new Canvas(result);
        if (angle != null && angle.intValue() != 0) {
            canvas.rotate(angle.intValue(), width / 2, height / 2);
        }
        // getClipBounds is read after the rotate, so it is the output area in rotated coordinates.
        // For rotation 90 on a 50x100 result turned about (25,50), it is the box (-25,25)-(75,75),
        // which has the crop's 100x50 shape.
        canvas.drawBitmap(bitmap, currentRect, canvas.getClipBounds(), (Paint) null);
        return result;
    }

    @Override
    public final int hashCode() {
        // Every instance hashes the same, which keeps hashCode consistent with equals; equals
        // alone tells crops apart.
        return Util.hashCode(-35199885, -35199885);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof CropTransformation) {
            CropTransformation cropTransformation = (CropTransformation) obj;
            if (Intrinsics.areEqual(cropTransformation.cropRect, this.cropRect) && Intrinsics.areEqual(cropTransformation.rotation, this.rotation)) {
                return true;
            }
        }
        return false;
    }
}
