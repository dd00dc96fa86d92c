/*
 * Forwards this frame's window attach, detach and focus events to a listener supplied by the
 * controller. The listener stays null until setViewEventListener is called, so each hook checks
 * for null before calling it.
 */
package com.kakao.emoticon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.kakao.emoticon.controller.EmoticonSectionViewController;

public class EmoticonSectionView extends FrameLayout {
    public EmoticonSectionViewController.ViewEventListener viewEventListener;

    public EmoticonSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmoticonSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        
        // The listener is notified only after the base attach finishes, so it sees a view that is
        // already attached.
        if (viewEventListener != null)
            viewEventListener.onAttached();
    }

    
    @Override
    public final void onDetachedFromWindow() {
        // The listener is notified before the base detach runs, while the view is still attached.
        if (viewEventListener != null)
            viewEventListener.onDetached();
        
        super.onDetachedFromWindow();
    }
    
    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (viewEventListener != null)
            viewEventListener.onWindowFocusChanged(hasWindowFocus);
    }

    public void setViewEventListener(EmoticonSectionViewController.ViewEventListener viewEventListener) {
        this.viewEventListener = viewEventListener;
    }
}
