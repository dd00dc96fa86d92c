/*
 * Draws an optional text message over the camera surface, centred horizontally at a fixed height.
 * SurfaceView skips onDraw by default, so drawing is switched on only while the view is attached
 * to a window. The paint, message position and shadow radius are read from resources once, in the
 * constructor. Setting the text field does not repaint the view by itself.
 */
package com.kakao.ricotta.capture.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.SurfaceView;

import androidx.core.content.ContextCompat;

import com.kakao.story.R;

/**
 * 카메라 파인더
 */
public final class CameraPreviewSurfaceView extends SurfaceView {

    /**
     * Passed as defStyleAttr by the two-argument constructor; zero means no default style
     * attribute is applied.
     */
    public static final int DEFAULT_STYLE_RES = 0;

    public final float messagePosition;
    public final float shadowRadius;
    public final TextPaint paint;

    public String text;

    public AnimatorSet animatorSet;

    public CameraPreviewSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_STYLE_RES);
    }

    public CameraPreviewSurfaceView(
        Context context,
        AttributeSet attrs,
        int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);

        // Used as the baseline y of the message in pixels, measured from the view's top.
        messagePosition = getResources().getDimension(R.dimen.rct_capture_preview_message_position);
        shadowRadius = getResources().getDimension(R.dimen.rct_capture_preview_message_shadow_radius);

        paint = new TextPaint();
        paint.setColor(ContextCompat.getColor(context, R.color.rct_capture_preview_message));
        paint.setTextSize(getResources().getDimension(R.dimen.rct_capture_preview_message_size));
        paint.setAntiAlias(true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // SurfaceView marks itself willNotDraw, so onDraw would never run unless the flag is
        // cleared here.
        setWillNotDraw(false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Sets the flag back so that no drawing is scheduled while the view is detached.
        setWillNotDraw(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The field is read once into a local so that the null check and the draw use the same
        // string.
        String text = this.text;
        if (text != null) {
            // The x value centres the text: a 1080 px wide view with a 200 px wide message gives x
            // = (1080 − 200) / 2 = 440.
            canvas.drawText(
                text,
                (getWidth() - paint.measureText(text)) / 2,
                messagePosition,
                paint
            );
        }
    }
}
