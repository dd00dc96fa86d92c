package com.google.android.material.textfield;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.kakao.story.ui.widget.EmotionPopup;

/**
 * Touch listener of the emotion popup's buttons (type 1): a pressed button is tinted with the
 * popup's background colour until the finger lifts or the touch is cancelled. The touch is not
 * consumed, so the button's click still runs (and clears the tint).
 */
public final class TouchListener implements View.OnTouchListener {
    public final int type;
    public final EmotionPopup popup;

    public TouchListener(int type, EmotionPopup popup) {
        this.type = type;
        this.popup = popup;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (type != 1) {
            throw new IllegalStateException("No touch handler for type " + type);
        }
        ImageView button = (ImageView) view;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                button.setColorFilter(popup.backgroundColor);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                button.clearColorFilter();
                break;
            default:
                break;
        }
        return false;
    }
}
