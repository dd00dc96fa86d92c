/*
 * Runnable that, when run, reads the mid text banner's info and content views from the controller
 * and passes each one that exists to b_2.B0, with true for the info view and false for the content
 * view.
 */
package app.adbanner;

import android.view.View;

import com.kakao.tv.player.view.controller.base.BaseAdBannerController;

import z8.b_2;

/**
 * Shows the mid text banner's info view and hides its content view
 */
public final class MidTextBannerRunnable implements Runnable {
    public final BaseAdBannerController controller;

    public MidTextBannerRunnable(final BaseAdBannerController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        final View midTextBannerInfoView = this.controller.getMidTextBannerInfoView();
        // Either view may be absent; a null view is skipped, not passed on.
        if (midTextBannerInfoView != null) {
            b_2.B0(midTextBannerInfoView, true);
        }
        final View midTextBannerContentView = this.controller.getMidTextBannerContentView();
        if (midTextBannerContentView != null) {
            b_2.B0(midTextBannerContentView, false);
        }
    }
}
