/*
 * Image button that, once a listener is set, sends its emotion to the popup's callback on each
 * click and then hides the popup.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.kakao.story.data.model.LikeModel;

/**
 * Emotion 버튼
 */
public final class EmotionImageButton extends ImageButton {

    public EmotionPopup.EmotionClickListener mListener;

    public EmotionImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmotionImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final EmotionPopup.EmotionClickListener getListener() {
        return mListener;
    }

    public final void setListener(EmotionPopup.EmotionClickListener l) {
        mListener = l;
    }

    @Override
    public final boolean performClick() {
        // super.performClick runs first so any OnClickListener still fires; the method always
        // returns true.
        super.performClick();
        if (mListener != null) {
            // The listener must be an EmotionClickHandler, or this cast throws ClassCastException.
            EmotionPopup.EmotionClickHandler clickHandler = (EmotionPopup.EmotionClickHandler) mListener;
            this.clearColorFilter();

            // The tag must hold a String, which is parsed into a LikeModel.Type; the popup's above
            // and animating flags are passed along with it.
            LikeModel.Type type = LikeModel.Type.parse((String) getTag());
            EmotionPopup popup = clickHandler.popup;
            boolean isAbovePopup = popup.above;
            boolean fromPopup = popup.animating;
            EmotionPopup.EmotionSelectListener callback = clickHandler.callback;
            callback.onEmotionSelected(type, isAbovePopup, fromPopup);
            popup.hide();
        }
        return true;
    }


}
