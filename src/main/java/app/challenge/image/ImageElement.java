/*
 * Shared drawing contract: each element paints itself onto the given canvas.
 */
package app.challenge.image;

import android.graphics.Canvas;

public interface ImageElement {
    public abstract void draw(Canvas canvas);
}
