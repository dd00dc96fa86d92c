/*
 * Bitmap helpers that reshape images with Porter-Duff compositing. toCircle crops to a centered
 * square and clips it to a circle, applyMask clips a bitmap to a drawable mask shape, and
 * roundCorners draws it with rounded corners. toCircle and applyMask recycle their input, so
 * callers must not use it afterwards; roundCorners leaves its input intact.
 */
package app.ktv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.kakao.story.R;

import app.context.ApiConstants;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public final class ImageShapes {
    public static final Paint maskPaint;

    static {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // SRC_IN keeps source pixels only where the destination is already opaque, so the drawn
        // image takes the shape already on the canvas.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        maskPaint = paint;
    }

    public static Bitmap toCircle(Bitmap bitmap) {
        if (bitmap != null) {
            int min = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // The offsets split the excess evenly: a 300x200 bitmap has min 200, an x offset of
            // round(0.5*100) = 50 and a y offset of 0, giving the square from x 50 to 250.
            Bitmap scaleBitmap = Bitmap.createBitmap(bitmap, MathKt.roundToInt(0.5f * (bitmap.getWidth() - min)), MathKt.roundToInt(0.5f * (bitmap.getHeight() - min)), min, min);
            Intrinsics.checkNotNullExpressionValue(scaleBitmap, "scaleBitmap");
            Bitmap output = Bitmap.createBitmap(scaleBitmap.getWidth(), scaleBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            // createBitmap can return the source itself when the crop covers all of it; recycling
            // the source then would destroy pixels still to be drawn, and it is recycled at the
            // end anyway as scaleBitmap.
            if (!Intrinsics.areEqual(scaleBitmap, bitmap)) {
                bitmap.recycle();
            }
            Rect rect = new Rect(0, 0, scaleBitmap.getWidth(), scaleBitmap.getHeight());
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(-1);
            float width = scaleBitmap.getWidth() * 0.5f;
            float height = 0.5f * scaleBitmap.getHeight();
            Canvas canvas = new Canvas(output);
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            // The opaque white circle (color -1), with a radius of half the side, marks the area
            // the SRC_IN draw keeps; the corners stay transparent.
            canvas.drawCircle(width, height, width, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(scaleBitmap, rect, rect, paint);
            scaleBitmap.recycle();
            return output;
        }
        return null;
    }

    public static Bitmap applyMask(Bitmap bitmap, int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(result, "result");
        Context appContext = ApiConstants.a();
        Drawable maskDrawable = ContextCompat.getDrawable(appContext, R.drawable.ktv_mask_squarecle);
        Canvas canvas = new Canvas(result);
        if (maskDrawable != null) {
            maskDrawable.setBounds(0, 0, result.getWidth(), result.getHeight());
        }
        if (maskDrawable != null) {
            maskDrawable.draw(canvas);
        }
        // The source is stretched to the full result size. Pixels are kept only where the mask is
        // opaque, so a null drawable gives a fully transparent bitmap.
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, result.getWidth(), result.getHeight()), maskPaint);
        bitmap.recycle();
        return result;
    }

    public static Bitmap roundCorners(Bitmap bitmap, float radius) {
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            canvas.drawRoundRect(new RectF(0.0f, 0.0f, width, height), radius, radius, paint);
            return output;
        }
        return null;
    }
}
