/*
 * Draws one line of text at (x, y), taken as its top-left or, when alignBottom is set, its
 * bottom-left. getBounds measures the text with a fresh paint on every call.
 */
package app.challenge.image;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

public class TextElement implements ImageElement {
    public int x;
    public int y;
    public int textSize = 10;
    public String text = "";
    public int color = Color.WHITE;
    public Typeface typeface;
    public boolean alignBottom;
    /**
     * Written by getBounds as the paint's negative ascent and read by draw. draw calls getBounds
     * first, so the value matches the current settings.
     */
    public float ascent;

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int left = bounds.left;
        // Converts the top edge to a baseline, e.g. top 100 with ascent −30 gives a baseline of
        // 130.
        int baseline = bounds.top + (-((int) this.ascent));
        canvas.drawText(text, left, baseline, createPaint());
    }

    public final TextPaint createPaint() {
        TextPaint textPaint = new TextPaint();
        textPaint.setTypeface(typeface);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(color);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setAntiAlias(true);
        return textPaint;
    }

    public Rect getBounds() {
        int left = x;
        int top = y;
        TextPaint paint = createPaint();
        ascent = paint.ascent();
        float descent = paint.descent();
        // The width is the measured text rounded to the nearest pixel. The height runs from ascent
        // to descent, e.g. −30 and 8 give 38.
        int width = (int) (paint.measureText(text) + 0.5f);
        int height = (int) (descent - ascent);
        if (alignBottom) {
            top -= height;
        }
        return new Rect(left, top, width + left, height + top);
    }
}
