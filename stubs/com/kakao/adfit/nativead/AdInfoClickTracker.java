// Stand-in for the ad SDK's AdInfoClickTracker (com.kakao.adfit.nativead), whose class the first
// commit lacks: a click on the ad info mark opens the ad info page, through the app's link handler
// when it takes it, else in the in-app browser.
package com.kakao.adfit.nativead;

import android.content.Context;
import android.view.View;

import com.kakao.adfit.common.inappbrowser.activity.IABActivity;
import com.kakao.adfit.util.AdLogger;

import kotlin.jvm.functions.Function1;

public final class AdInfoClickTracker extends BaseAdPresenter {
    private final View view;

    public AdInfoClickTracker(View view, String adInfoUrl, Function1<? super String, Boolean> linkHandler) {
        this.view = view;
        view.setOnClickListener(v -> {
            if (!isBound() || adInfoUrl == null || linkHandler.invoke(adInfoUrl)) {
                return;
            }
            Context context = v.getContext();
            try {
                context.startActivity(IABActivity.Companion.newIntent(context, adInfoUrl));
            } catch (Exception e) {
                AdLogger.warning("Failed to start IABActivity. [error = " + e + "]");
            }
        });
    }

    @Override
    public void onUnbind() {
        view.setOnClickListener(null);
        view.setClickable(false);
    }
}
