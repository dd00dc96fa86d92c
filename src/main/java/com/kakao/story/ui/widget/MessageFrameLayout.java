package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of a message's content (text or image over its background). The message detail screens
 * draw it into a bitmap for the pixelating effect once the message has been read.
 */
public class MessageFrameLayout extends FrameLayout {

    public MessageFrameLayout(Context context) {
        super(context);
    }

    public MessageFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
