package com.kakao.adfit.nativead;

import android.view.View;

/**
 * A screen with a call-to-action button bound from its view model.
 *
 * @see AdPlayerLifecycle
 */
public interface CtaScreen {

    void bindCtaButton();

    /** Rebinds the CTA button from the current view model. */
    default void refresh() {
        bindCtaButton();
    }

    /** A screen that is a view counts as released once it has left its window. */
    default boolean isReleased() {
        return this instanceof View && !((View) this).isAttachedToWindow();
    }

    final class CtaScreenHelpers {
        public static void setUp(CtaScreen thisRef) {
            thisRef.refresh();
        }
    }
}
