/*
 * On PopupWindow dismissal, forwards to the select listener when one was given, then unregisters
 * this object from the default EventBus.
 */
package com.kakao.story.ui.widget;

import android.widget.PopupWindow;

import de.greenrobot.event.EventBus;

public final class EmotionPopupDismissListener implements PopupWindow.OnDismissListener {
    public final EmotionPopup.EmotionSelectListener $listener;

    public EmotionPopupDismissListener(EmotionPopup.EmotionSelectListener emotionSelectListener) {
        this.$listener = emotionSelectListener;
    }

    @Override
    public final void onDismiss() {
        EmotionPopup.EmotionSelectListener emotionSelectListener = this.$listener;
        // A null select listener is allowed; the EventBus step still runs.
        if (emotionSelectListener != null) {
            emotionSelectListener.onDismiss();
        }
        EventBus.getDefault().unregister(this);
    }
}
