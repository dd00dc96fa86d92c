/*
 * Variable-width stroke whose thickness follows drawing speed. addPoint stores integer points,
 * each with a width derived from the pixels per millisecond since the previous point. That width
 * is capped at maxPenSize and may change by at most one pixel from point to point. finish stops
 * further input. draw renders the points as chained quadratic segments, each painted with its own
 * width. The pen size bounds come from dimension resources, read once through the application
 * instance when the class loads.
 */
package app.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class VelocityStroke extends BaseStroke {
    public static final int minPenSize;
    public static final int maxPenSize;
    public static final int defaultPenSize;
    public final Paint dotPaint;
    public float currentWidth;
    public boolean finished;
    public long lastTime;
    public int lastX;
    public int lastY;
    /**
     * True between the first and second point: the first point's width cannot use a speed until a
     * second point exists.
     */
    public boolean pendingFirst;
    public long previousTime;
    /**
     * Number of points accepted so far; 0 marks the next call as the stroke's first point.
     */
    public int pointCount;
    public final ArrayList<StrokePoint> points = new ArrayList<>();
    public final Paint strokePaint;
    public float targetWidth;

    static {
        String str = GlobalApplication.tagPrefix;
        minPenSize = GlobalApplication.AppHelper.getInstance().getResources().getDimensionPixelSize(R.dimen.drawing_pensize_min);
        maxPenSize = GlobalApplication.AppHelper.getInstance().getResources().getDimensionPixelSize(R.dimen.drawing_pensize_max);
        defaultPenSize = minPenSize;
    }

    public VelocityStroke(int i) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(i);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Placeholder width; draw sets the width before painting each segment.
        paint.setStrokeWidth(6.0f);
        this.strokePaint = paint;
        int i2 = defaultPenSize;
        this.currentWidth = i2;
        this.targetWidth = i2;
        Paint paint2 = new Paint();
        paint2.setColor(i);
        paint2.setStyle(Paint.Style.FILL);
        paint2.setStrokeWidth(minPenSize / 2);
        this.dotPaint = paint2;
    }

    @Override // app.drawing.BaseStroke
    public final void addPoint(float f, float f2, float f3) {
        // Once finished, further points are ignored.
        if (this.finished) {
            return;
        }
        this.lastTime = System.currentTimeMillis();
        int i = this.pointCount;
        ArrayList<StrokePoint> arrayList = this.points;
        int minSize = minPenSize;
        if (i == 0) {
            // The first width is minPenSize divided by the scale, at least 1. For example, a
            // minimum of 8 with scale 2 gives 4.
            float max = Math.max(1.0f, minSize / f3);
            arrayList.add(new StrokePoint(max, (int) f, (int) f2));
            this.pendingFirst = true;
        } else {
            Object[] args = new Object[1];
            int x = (int) f;
            int dx = x - this.lastX;
            int y = (int) f2;
            int dy = y - this.lastY;
            // Pixels moved per millisecond since the previous point
            float velocity = (float) (Math.sqrt(dy * dy + dx * dx) / Math.abs(this.lastTime - this.previousTime));
            // Each whole pixel per millisecond adds 3. For example, base 8 and velocity 2.7 give 8
            // + 2*3 = 14, before the cap at maxPenSize.
            float width = Math.max(1.0f, minSize / f3) + (int) velocity * 3;
            args[0] = velocity;
            Log.d("velocityPath", String.format("velocity[%.1f]", Arrays.copyOf(args, 1)));
            float min = Math.min(width, maxPenSize);
            // At the second point, the first point's placeholder width is replaced by this capped
            // width, which also becomes the base for smoothing.
            if (this.pendingFirst) {
                arrayList.get(0).radius = min;
                this.currentWidth = min;
                this.pendingFirst = false;
            }
            float f6 = this.currentWidth;
            float f5 = 1;
            // The width moves at most 1 pixel per point from currentWidth. With current 10, a
            // capped width of 14 gives 11, and 7 gives 9.
            float max3 = this.targetWidth = Math.max(f6 - f5, Math.min(min, f6 + f5));
            arrayList.add(new StrokePoint(max3, x, y));
        }
        this.lastX = (int) f;
        this.lastY = (int) f2;
        this.previousTime = this.lastTime;
        // On the first point targetWidth still holds its previous value (the default for a new
        // stroke), so currentWidth stays there until the second point replaces it.
        this.currentWidth = this.targetWidth;
        this.pointCount++;
    }

    @Override // app.drawing.BaseStroke
    public final void finish() {
        this.finished = true;
        ArrayList<StrokePoint> arrayList = this.points;
        // With exactly two points the second is dropped, so draw renders the stroke as a single
        // dot at the first point.
        if (arrayList.size() == 2) {
            arrayList.remove(1);
        }
    }

    @Override // app.drawing.BaseStroke
    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        ArrayList<StrokePoint> arrayList = this.points;
        int size = arrayList.size();
        if (size == 0) {
            return;
        }
        // A lone point is drawn as a filled circle using its width as the radius. The loop below
        // then also draws a zero-length round-capped line at the same spot.
        if (size < 2) {
            StrokePoint strokePoint = arrayList.get(0);
            Intrinsics.checkNotNullExpressionValue(strokePoint, "get(...)");
            StrokePoint strokePoint2 = strokePoint;
            canvas.drawCircle(strokePoint2.x, strokePoint2.y, strokePoint2.radius, this.dotPaint);
        }
        Path path = new Path();
        StrokePoint strokePoint3 = arrayList.get(0);
        Intrinsics.checkNotNullExpressionValue(strokePoint3, "get(...)");
        StrokePoint strokePoint4 = strokePoint3;
        int i = strokePoint4.x;
        int i2 = strokePoint4.y;
        int i3 = 0;
        // Each segment starts where the last one ended (first the first point, then midpoints) and
        // curves, with the current point as control, to the midpoint with the next point. For
        // A(0,0), B(10,0), C(20,10) the segments are (0,0)→(5,0), then (5,0)→(15,5), then a
        // straight line to C with C's width.
        while (i3 < size) {
            StrokePoint strokePoint5 = strokePoint4;
            int i4 = i2;
            int i5 = i;
            if (i3 < size - 1) {
                // The path is reset for every segment so each is painted alone with its own
                // point's width.
                path.reset();
                StrokePoint strokePoint6 = arrayList.get(i3 + 1);
                Intrinsics.checkNotNullExpressionValue(strokePoint6, "get(...)");
                StrokePoint strokePoint7 = strokePoint6;
                int i6 = (strokePoint5.x + strokePoint7.x) / 2;
                int i7 = (strokePoint5.y + strokePoint7.y) / 2;
                path.moveTo(i5, i4);
                path.quadTo(strokePoint5.x, strokePoint5.y, i6, i7);
                Paint paint = this.strokePaint;
                paint.setStrokeWidth(strokePoint5.radius);
                canvas.drawPath(path, paint);
                i3++;
                strokePoint4 = strokePoint7;
                i = i6;
                i2 = i7;
            } else {
                Paint paint2 = this.strokePaint;
                StrokePoint strokePoint8 = arrayList.get(i3);
                Intrinsics.checkNotNullExpressionValue(strokePoint8, "get(...)");
                StrokePoint strokePoint9 = strokePoint8;
                paint2.setStrokeWidth(strokePoint9.radius);
                canvas.drawLine(i5, i4, strokePoint9.x, strokePoint9.y, paint2);
                return;
            }
        }
    }

    @Override // app.drawing.BaseStroke
    public final boolean isEmpty() {
        // True only while no point has been recorded; finish never empties the list.
        return this.points.size() == 0;
    }
}
