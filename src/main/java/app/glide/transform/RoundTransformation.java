/*
 * Rounds the corners of each bitmap Glide passes through it with a fixed 2-pixel radius. It draws
 * the input through a shader onto a same-size ARGB_8888 bitmap from the pool. The cache key,
 * hashCode and equals depend only on that radius, so all instances are interchangeable.
 */
package app.glide.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import kotlin.jvm.internal.Intrinsics;

public final class RoundTransformation extends BitmapTransformation {
    public final float radius = 2.0f;

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        Intrinsics.checkNotNullParameter(messageDigest, "messageDigest");
        String str = "com.kakao.story.glide.RoundTransformation" + this.radius;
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
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The output keeps the input's size and ignores outWidth and outHeight. ARGB_8888 gives
        // the alpha channel that lets the cut corners show through.
        Bitmap result = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(result, "get(...)");
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        // CLAMP only matters past the edges; since the rounded rect covers exactly the bitmap's
        // bounds, each drawn pixel maps to the same input pixel.
        paint.setShader(new BitmapShader(bitmap, tileMode, tileMode));
        RectF rectF = new RectF(0.0f, 0.0f, width, height);
        float cornerRadius = this.radius;
        // Only the inside of the rounded rectangle is painted, so the four corner areas stay as
        // the pool returned them, which Glide's pool contract gives as transparent.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        return result;
    }

    @Override
    public final int hashCode() {
        return Util.hashCode(1688506557, ("com.kakao.story.glide.RoundTransformation" + this.radius).hashCode());
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof RoundTransformation) && ((RoundTransformation) obj).radius == this.radius;
    }
}
