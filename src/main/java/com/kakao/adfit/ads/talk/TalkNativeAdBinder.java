/*
 * Contract for attaching an ad to a TalkNativeAdLayout under a Lifecycle and detaching it again.
 * It exposes the bound state, the layout and a feedback URL, and lets callers set click and
 * private ad event listeners.
 */
package com.kakao.adfit.ads.talk;

import androidx.lifecycle.Lifecycle;

import com.kakao.adfit.ads.OnPrivateAdEventListener;

public interface TalkNativeAdBinder {

    void bind(Lifecycle lifecycle, TalkNativeAdLayout adLayout);

    String getFeedbackUrl();

    TalkNativeAdLayout getLayout();

    AdClickListener getAdClickListener();

    OnPrivateAdEventListener getPrivateAdEventListener();

    boolean isBound();

    void setAdClickListener(AdClickListener listener);

    void setPrivateAdEventListener(OnPrivateAdEventListener listener);

    void unbind();

    /**
     * Receives the binder whose ad was clicked.
     */
    public interface AdClickListener {

        void onAdClicked(TalkNativeAdBinder binder);
    }
}
