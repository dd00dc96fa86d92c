package com.google.android.material.textfield;

import android.view.MotionEvent;
import android.view.View;

import caption.CaptionViewHolder;

/**
 * Touch listener shared by many views: type picks the handler, and target is the object that
 * handler belongs to (the layout that made the listener). A target of another type than its case
 * casts to fails with ClassCastException on the touch.
 */
public final class CaptionTouchListener implements View.OnTouchListener {
    public final int type;
    public final Object target;

    public CaptionTouchListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.type) {
            case 1: {
                // While a finger is on the caption's scroll view the caption counts as focused, so
                // the scroll and layout listeners leave the scroll position to the user.
                CaptionViewHolder layout = (CaptionViewHolder) this.target;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        layout.editFocused = true;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        layout.editFocused = false;
                        break;
                    default:
                        break;
                }
                // The scroll view still handles the touch itself.
                return false;
            }
            default:
                throw new IllegalStateException("No touch handler for type " + this.type);
        }
    }
}
