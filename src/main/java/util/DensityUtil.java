package util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Converts dp to pixels with the display metrics, and a few layout helpers built on them.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    /** The application's context once init has run; the helpers without a context read its metrics. */
    private static Context appContext;

    /** Keeps the application context, so conversions follow the app's display metrics. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static DisplayMetrics metrics(Context context) {
        if (context == null) {
            context = appContext;
        }
        return context != null ? context.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
    }

    /** dp to whole pixels, rounded, with the system display metrics. */
    public static int dpToPx(float dp) {
        return dpToPx(null, dp);
    }

    /** dp to whole pixels, rounded, with the metrics of the given context. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context)));
    }

    /** dp to pixels, rounded; the same as {@link #dpToPx(float)}. */
    public static int toPx(float dp) {
        return dpToPx(dp);
    }

    /** The screen width in pixels, or the given fallback while the display reports none. */
    public static int getScreenWidth(int fallback) {
        int width = metrics(null).widthPixels;
        return width > 0 ? width : fallback;
    }

    public static int getScreenHeight(int fallback) {
        int height = metrics(null).heightPixels;
        return height > 0 ? height : fallback;
    }

    /**
     * Rotates a rect by the given degrees around (px, py) and returns the rect that bounds the
     * result. A 200x100 rect turned by 90 gives a 100x200 one around the same center.
     */
    public static RectF rotateRect(RectF rect, float px, float py, int degrees) {
        RectF rotated = new RectF(rect);
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, px, py);
        matrix.mapRect(rotated);
        return rotated;
    }

    /**
     * Returns the largest rect with the ratio width:height that fits in bound, centered in it. A
     * 1000x500 bound with ratio 1:1 gives a 500x500 rect 250 in from the left and right.
     */
    public static Rect fitRect(Rect bound, float width, float height) {
        if (width <= 0 || height <= 0 || bound.width() <= 0 || bound.height() <= 0) {
            return new Rect(bound);
        }
        float scale = Math.min(bound.width() / width, bound.height() / height);
        int fitWidth = Math.round(width * scale);
        int fitHeight = Math.round(height * scale);
        int left = bound.left + (bound.width() - fitWidth) / 2;
        int top = bound.top + (bound.height() - fitHeight) / 2;
        return new Rect(left, top, left + fitWidth, top + fitHeight);
    }

    public static Rect fitRect(Rect bound, int width, int height) {
        return fitRect(bound, (float) width, (float) height);
    }

    /**
     * Runs the task once the view has been laid out: at once when it already has a size, else
     * after its next global layout.
     */
    public static void runAfterLayout(final View view, final Runnable task) {
        if (view.getWidth() > 0 && view.getHeight() > 0 && !view.isLayoutRequested()) {
            task.run();
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                task.run();
            }
        });
    }
}
