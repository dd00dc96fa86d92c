/*
 * Provides bitmap helpers for the image editor. A Resources handle is taken from the application
 * once at class load and handed to each sticker so it can load its own bitmaps before drawing.
 * Stickers are drawn onto a target bitmap by mapping each sticker's editor-space bound onto the
 * bitmap and then applying the sticker's own scale, rotation and translation. Loading by Uri or by
 * path reads the image bounds first, uses them as Glide downsample limits and then blocks for the
 * decoded result.
 */
package bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.kakao.base.application.TempFileManager;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.ui.widget.StickerEditorItem;
import com.kakao.story.util.BitmapFileUtils;

import app.common.AppConfig;
import app.glide.transform.BitmapListener;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import app.util2.DiagnosticsReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class BitmapUtilsKt {
    /**
     * Filled in the static block, so every method can use it once the class has loaded.
     */
    public static final Resources resources;

    static {
        String str = GlobalApplication.tagPrefix;
        resources = GlobalApplication.AppHelper.getInstance().getResources();
    }

    public static String saveBitmapToCache(Bitmap bitmap) {
        TempFileManager.getInstance();
        // A random UUID name gives each call its own file in the deletable temp directory, so
        // earlier results are not overwritten.
        String absolutePath = new File(TempFileManager.getDeletableDir(), UUID.randomUUID() + ".jpg").getAbsolutePath();
        BitmapFileUtils.saveBitmap(bitmap, absolutePath, false);
        return absolutePath;
    }

    /**
     * Scales rect by the bitmap width divided by i, using that one factor for both axes and
     * truncating to int; for example, a bitmap 2000 wide with i = 1000 gives a factor of 2, so
     * (10, 20, 30, 40) becomes (20, 40, 60, 80).
     */
    public static Rect scaleRect(Bitmap bitmap, int i, Rect rect) {
        if (rect == null) {
            return null;
        }
        // A zero width or zero i would give a zero or infinite factor, so the rect is returned
        // unchanged; a factor of exactly 1 also returns the same instance.
        if (bitmap.getWidth() == 0 || i == 0) {
            return rect;
        }
        float width = ((float) bitmap.getWidth()) / ((float) i);
        if (width == 1.0f) {
            return rect;
        }
        int i3 = rect.left;
        return new Rect((int) (((float) i3) * width), (int) (((float) rect.top) * width), (int) (((float) rect.right) * width), (int) (width * ((float) rect.bottom)));
    }

    /**
     * Draws onto bitmap in place, so Canvas needs it to be mutable; i and i2 give the fallback
     * editor size for stickers that have no usable editorImageBound.
     */
    public static void drawStickers(Bitmap bitmap, ArrayList<StickerEditorItem> arrayList, int i, int i2) {
        if ((bitmap == null) || arrayList.isEmpty()) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        RectF rectF2 = new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());
        Paint paint = new Paint(2);
        paint.setDither(true);
        paint.setAntiAlias(true);
        int i3 = 0;
        for (; i3 < arrayList.size(); i3++) {
            // loadBitmaps has to run before content.getBitmap() is read; a sticker whose bitmap is
            // still null is skipped.
            arrayList.get(i3).loadBitmaps(resources);
            StickerEditorItem item = arrayList.get(i3);
            Bitmap stickerBitmap = item.content.getBitmap();
            if (stickerBitmap != null) {
                // setScale resets the matrix, so the transform is rebuilt on every call instead of
                // piling up across calls.
                item.transformMatrix.setScale(item.scaleX, item.scaleY);
                item.transformMatrix.postRotate(item.rotation);
                item.transformMatrix.postTranslate(item.translationX, item.translationY);
                // Each sticker's own editor bound, that of the editor it was placed in, is mapped
                // onto the target bitmap. When it is missing or empty, the i × i2 area stands in.
                RectF rectF = item.editorImageBound;
                if (rectF == null || rectF.isEmpty()) {
                    rectF = new RectF(0.0f, 0.0f, (float) i, (float) i2);
                }
                Matrix matrix = new Matrix();
                // CENTER keeps the aspect ratio and centres the result; for example, a 1080 × 1080
                // bound mapped onto a 2160 × 3000 bitmap scales by 2 and shifts down by 420.
                matrix.setRectToRect(rectF, rectF2, Matrix.ScaleToFit.CENTER);
                canvas.save();
                // The editor-to-bitmap matrix is applied first, so the sticker transform and
                // contentBounds are read in editor coordinates; save and restore keep each
                // sticker's matrices from reaching the next.
                canvas.concat(matrix);
                canvas.concat(item.transformMatrix);
                canvas.drawBitmap(stickerBitmap, null, item.contentBounds, paint);
                canvas.restore();
            }
        }
    }

    /**
     * The image's own bounds are used as size limits only when both are positive; otherwise the
     * screen size is used.
     */
    public static Bitmap loadBitmapFromUri(Context context, Uri uri) {
        BitmapFactory.Options options = ImageDecodeKt.readImageBounds(context, uri);
        int width = AppConfig.screenWidth;
        int height = AppConfig.screenHeight;
        int outWidth = options.outWidth;
        if (outWidth > 0) {
            int outHeight = options.outHeight;
            if (outHeight > 0) {
                height = outHeight;
                width = outWidth;
            }
        }
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        BaseRequestOptions argbDataOptions = ImageOptions.argbDataOptions;
        BaseRequestOptions baseOptions = ImageOptions.downsampleOptions(width, height, true).clone().diskCacheStrategy(DiskCacheStrategy.ALL);
        BaseRequestOptions requestOptions = baseOptions;
        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap().load(uri).apply(requestOptions);
        Bitmap bitmap = null;
        // Blocks the calling thread for up to 10 seconds. On interruption, failure or timeout, the
        // exception is logged, the request is cleared and null is returned.
        FutureTarget futureTarget = requestBuilder.listener(new BitmapListener(null, uri.toString())).submit();
        try {
            bitmap = (Bitmap) futureTarget.get(10000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            DiagnosticsReporter.logException(e);
            Glide.with(context).clear(futureTarget);
        }
        return bitmap;
    }

    @Deprecated
    public static Bitmap loadBitmapFromPath(GlobalApplication application, String path) {
        BitmapFactory.Options options = ImageDecodeKt.readImageBoundsFromPath(path);
        int width = AppConfig.screenWidth;
        int height = AppConfig.screenHeight;
        int outWidth = options.outWidth;
        if (outWidth > 0) {
            int outHeight = options.outHeight;
            if (outHeight > 0) {
                height = outHeight;
                width = outWidth;
            }
        }
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        BaseRequestOptions argbDataOptions = ImageOptions.argbDataOptions;
        BaseRequestOptions baseOptions = ImageOptions.downsampleOptions(width, height, true).clone().diskCacheStrategy(DiskCacheStrategy.ALL);
        // Uses the same sizing and 10-second wait as loadBitmapFromUri, but
        // ImageLoader.preloadBitmap builds the request from a file path.
        FutureTarget futureTarget = ImageLoader.preloadBitmap(application, path, baseOptions);
        Bitmap bitmap;
        try {
            bitmap = (Bitmap) futureTarget.get(10000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            DiagnosticsReporter.logException(e);
            bitmap = null;
        }
        return bitmap;
    }

    public static Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {
        Bitmap output = Bitmap.createBitmap(bitmap);
        RenderScript script = RenderScript.create(context);
        Allocation input = Allocation.createFromBitmap(script, bitmap, Allocation.MipmapControl.MIPMAP_FULL, 1);
        Allocation result = Allocation.createTyped(script, input.getType());
        // The intrinsic works on four 8-bit channels, and setRadius throws unless the radius is
        // greater than 0 and at most 25.
        ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(script, Element.U8_4(script));
        blur.setInput(input);
        blur.setRadius(radius);
        blur.forEach(result);
        result.copyTo(output);
        blur.destroy();
        script.destroy();
        return output;
    }
}
