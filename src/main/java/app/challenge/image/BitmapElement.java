/*
 * Draws one bitmap stretched into a rectangle with its top-left at (x, y). The renderer also reads
 * that rectangle, from getBounds, to place other elements around this one.
 */
package app.challenge.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class BitmapElement implements ImageElement {
    public int x;
    public int y;
    public float scale = 1.0f;
    public int width;
    public int height;
    public Bitmap bitmap;

    @Override
    public final void draw(Canvas canvas) {
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            // The source rectangle is the whole bitmap, so drawBitmap scales it to whatever size
            // getBounds reports.
            Rect src = new Rect(0, 0, bitmap != null ? bitmap.getWidth() : 0, bitmap != null ? bitmap.getHeight() : 0);
            Rect dst = getBounds();
            Paint paint = new Paint(2);
            paint.setDither(true);
            paint.setAntiAlias(true);
            canvas.drawBitmap(bitmap, src, dst, paint);
        }
    }

    /**
     * Explicit width and height are used only when both are positive. Otherwise the size is scale
     * times the bitmap's size, truncated, e.g. a 291×108 bitmap at scale 1.5 gives 436×162, or 1×1
     * when there is no bitmap.
     */
    public final Rect getBounds() {
        if (width <= 0 || height <= 0) {
            float scale = this.scale;
            Bitmap bitmap = this.bitmap;
            int width = (int) (scale * (bitmap != null ? bitmap.getWidth() : 1));
            int height = (int) (scale * (bitmap != null ? bitmap.getHeight() : 1));
            int left = this.x;
            int top = y;
            return new Rect(left, top, width + left, height + top);
        }
        int left = this.x;
        int top = y;
        return new Rect(left, top, width + left, height + top);
    }
}
