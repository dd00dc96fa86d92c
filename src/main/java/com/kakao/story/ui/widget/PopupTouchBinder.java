/*
 * Consumer run over each EmotionPopup button; it gives the button a TouchListener built with code
 * 1 and the popup.
 */
package com.kakao.story.ui.widget;

import android.view.View;

import com.google.android.material.textfield.TouchListener;

import java.util.function.Consumer;

public final class PopupTouchBinder implements Consumer {
    public final EmotionPopup popup;

    public PopupTouchBinder(EmotionPopup emotionPopup) {
        this.popup = emotionPopup;
    }

    @Override
    public final void accept(Object obj) {
        // Every element must be an EmotionImageButton, or this cast throws ClassCastException.
        View view = (EmotionImageButton) obj;
        view.setOnTouchListener(new TouchListener(1, this.popup));
    }
}
