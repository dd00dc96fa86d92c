/*
 * Contract for a drawn stroke: points arrive through addPoint, finish ends the stroke, and draw
 * renders it.
 */
package app.drawing;

import android.graphics.Canvas;

public abstract class BaseStroke {
    public abstract void addPoint(float x, float y, float scale);

    public abstract void draw(Canvas canvas);

    public abstract void finish();

    public abstract boolean isEmpty();
}
