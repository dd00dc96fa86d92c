// Stand-in for the ad SDK's AdHintView (com.kakao.adfit.widget), whose class the first commit lacks:
// the small "ad" badge drawn over an ad's image. It is drawn as a plain rounded box; display()
// shows it at full strength, reset() returns it to the faint resting state. The type picks which
// hint the ad uses and is kept for the caller.
package com.kakao.adfit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class AdHintView extends View {
    private static final int RESTING_ALPHA = 0x80;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int type;
    private boolean displayed;

    public AdHintView(Context context) {
        this(context, null, 0);
    }

    public AdHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFF333333);
        paint.setAlpha(RESTING_ALPHA);
    }

    public int getType() {
        return type;
    }

    /** The kind of hint the ad shows; a change redraws it in its resting state. */
    public void setType(int type) {
        if (this.type != type) {
            this.type = type;
            reset();
        }
    }

    public boolean isDisplayed() {
        return displayed;
    }

    /** Shows the hint at full strength. */
    public void display() {
        displayed = true;
        paint.setAlpha(0xFF);
        invalidate();
    }

    /** Back to the resting state, as before display(). */
    public void reset() {
        displayed = false;
        paint.setAlpha(RESTING_ALPHA);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(0, 0, getWidth(), getHeight());
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }
}
