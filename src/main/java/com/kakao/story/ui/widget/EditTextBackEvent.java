/*
 * An EditText that reports the back key to an optional listener, together with the current text,
 * before the input method handles the key.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class EditTextBackEvent extends EditText {
    public ImeBackListener imeBackListener;

    public EditTextBackEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the release of the back key triggers the listener, so one press produces one
        // callback, not one for down and one for up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if(imeBackListener != null)imeBackListener.onImeBack(this,this.getText().toString());
        }
        // The event then continues through normal dispatch, so the listener observes the key but
        // cannot consume it.
        return super.dispatchKeyEvent(event);
    }

    public void setOnEditTextImeBackListener(ImeBackListener listener) {
        imeBackListener = listener;
    }

    public static interface ImeBackListener {
        public void onImeBack(EditTextBackEvent ctrl, String text);
    }

    public EditTextBackEvent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
