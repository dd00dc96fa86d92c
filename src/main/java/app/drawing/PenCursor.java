/*
 * Holds the state of a cursor drawn at the pen position. SmoothStroke writes the point, colour,
 * timestamp and animating flag, then asks drawView to redraw. The constructor prepares an opaque
 * anti-aliased fill paint and an anti-aliased outline paint whose width comes from a lazily
 * computed stroke width.
 */
package app.drawing;

import android.graphics.Paint;
import android.view.View;

import com.kakao.story.util.ViewUtils;

import kotlin.Lazy;

import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class PenCursor {
    public float pointX;
    public float pointY;
    public long timestamp;
    public int strokeColor;
    public boolean animating;
    public final View drawView;
    public final Paint fillPaint;
    public int alpha;
    public final Lazy strokeWidth$delegate;
    public final Lazy radius$delegate;
    public final Paint outlinePaint;

    public PenCursor(View view) {
        Intrinsics.checkNotNullParameter(view, "drawView");
        this.drawView = view;
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(-1);
        paint.setAntiAlias(true);
        this.fillPaint = paint;
        this.alpha = 255;
        this.strokeWidth$delegate = LazyKt.lazy(() -> ViewUtils.applyDimension(this.drawView.getContext(), 1, 2.0f));
        // Half the width in whole pixels, using integer division: a width of 5 gives a radius of
        // 2.0.
        this.radius$delegate = LazyKt.lazy(() -> (float) (((Number) this.strokeWidth$delegate.getValue()).intValue() / 2));
        Paint paint2 = new Paint();
        paint2.setStyle(Paint.Style.STROKE);
        // Reading the lazy width here computes it during construction from drawView's context;
        // setStrokeWidth gets the truncated int value.
        paint2.setStrokeWidth(((Number) this.strokeWidth$delegate.getValue()).intValue());
        paint2.setColor(-3355444);
        paint2.setAntiAlias(true);
        this.outlinePaint = paint2;
    }
}
