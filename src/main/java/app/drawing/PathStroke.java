/*
 * Path-based stroke. Subclasses add points to path and record lastX/lastY; finish ends the path
 * with a straight line to the last point, and draw paints the path with paint. Nothing here
 * assigns path or paint, so both must be set before any of these calls.
 */
package app.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import kotlin.jvm.internal.Intrinsics;

public abstract class PathStroke extends BaseStroke {
    public int color;
    public boolean firstPoint;
    public float lastX;
    public float lastY;
    public Paint paint;
    public Path path;

    @Override // app.drawing.BaseStroke
    public final void finish() {
        // Subclass curves can end short of the last touch point, so this straight segment makes
        // the stroke reach it.
        this.path.lineTo(this.lastX, this.lastY);
    }

    @Override // app.drawing.BaseStroke
    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        canvas.drawPath(this.path, this.paint);
    }

    @Override // app.drawing.BaseStroke
    public final boolean isEmpty() {
        return this.path.isEmpty();
    }
}
