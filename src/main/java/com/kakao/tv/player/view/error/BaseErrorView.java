package com.kakao.tv.player.view.error;

import android.content.Context;
import android.util.AttributeSet;

import com.kakao.tv.player.widget.screensize.KTVScreenSizeLayout;

/**
 * Base of the player's error overlays. Each screen mode has its own layout: the screen-size hooks
 * (MINI starts, NORMAL resumes, FULL pauses) apply the mini, normal or full layout. Clicks on the
 * overlay reach the ErrorListener.
 */
public abstract class BaseErrorView extends KTVScreenSizeLayout {

    public interface ErrorListener {
        void onCloseClick();

        void onDismiss();

        void onLinkClick();

        void onRestoreClick();
    }

    private ErrorListener listener;

    public BaseErrorView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public final ErrorListener getListener() {
        return listener;
    }

    public final void setListener(ErrorListener listener) {
        this.listener = listener;
    }

    public abstract void applyMiniLayout();

    public abstract void applyNormalLayout();

    public abstract void applyFullLayout();

    /** Whether the close button shows, as the fullscreen state changes. */
    public abstract void onFullscreenChanged(boolean closeButtonVisible);

    public abstract void setMessage(String message);

    @Override
    public void onStart() {
        applyMiniLayout();
    }

    @Override
    public void onResume() {
        applyNormalLayout();
    }

    @Override
    public void onPause() {
        applyFullLayout();
    }
}
