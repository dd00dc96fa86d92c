/*
 * Draws a filled horizontal bar from left to right, thickness pixels tall, centred on centerY and
 * painted in color.
 */
package app.challenge.image;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

public final class DividerElement implements ImageElement {
    public int left;
    public int centerY;
    public int right;
    public int thickness = 10;
    public int color = Color.WHITE;

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        canvas.drawRect(bounds, paint);
    }

    public final Rect getBounds() {
        Rect bounds = new Rect();
        bounds.left = left;
        int center = centerY;
        int thickness = this.thickness;
        // Integer halving puts the extra pixel of an odd thickness below the centre. For example,
        // centerY 100 with thickness 5 gives top 98 and bottom 103.
        bounds.top = center - thickness / 2;
        bounds.right = right;
        bounds.bottom = bounds.top + thickness;
        return bounds;
    }
}
