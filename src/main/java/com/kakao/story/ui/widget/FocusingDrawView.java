/*
 * A plain View whose onDraw only calls the View default; the constructor builds a translucent
 * light-grey two-pixel stroke Paint and decodes the img_focus drawable resource.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.kakao.story.R;

public class FocusingDrawView extends View {

    public FocusingDrawView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        Paint paint = new Paint();
        paint.setColor(0xeed7d7d7);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0f);
        BitmapFactory.decodeResource(getResources(),
                R.drawable.img_focus);
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
    }

}
