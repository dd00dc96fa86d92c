/*
 * Turns touch points into a smoothed path of quadratic curves, where each new point ends a curve
 * at the midpoint between it and the previous point. When a PenCursor is attached, it also moves
 * the cursor to the latest point in the stroke's colour and requests a redraw of the cursor's
 * view.
 */
package app.drawing;

import android.graphics.Path;

public final class SmoothStroke extends PathStroke {
    public PenCursor indicator;

    @Override // app.drawing.BaseStroke
    public final void addPoint(float x, float y, float scale) {
        Path path = this.path;
        // The cursor only moves once the path has content, so the very first point of a stroke
        // does not show it.
        if (!path.isEmpty()) {
            PenCursor penCursor = this.indicator;
            if (penCursor != null) {
                int color = this.color;
                penCursor.pointX = x;
                penCursor.pointY = y;
                penCursor.strokeColor = color;
                penCursor.animating = false;
                penCursor.timestamp = System.currentTimeMillis();
                penCursor.drawView.postInvalidate();
            }
        }
        // firstPoint must be true when a stroke starts; otherwise the first point is drawn as a
        // curve from (0,0) or from stale last values.
        if (this.firstPoint) {
            path.moveTo(x, y);
            this.firstPoint = false;
        } else {
            float f2 = this.lastX;
            float f3 = this.lastY;
            float half = 2;
            // The previous point is the control point and the midpoint is the end. For example,
            // previous (10,10) and new (20,30) give a curve ending at (15,20). finish later adds a
            // straight segment to the last point.
            path.quadTo(f2, f3, (x + f2) / half, (y + f3) / half);
        }
        this.lastX = x;
        this.lastY = y;
    }
}
