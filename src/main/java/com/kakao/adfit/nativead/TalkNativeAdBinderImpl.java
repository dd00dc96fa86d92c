/*
 * Connects a TalkNativeAdModel to a TalkNativeAdLayout. The constructor builds one
 * NativeAdClickHandler and relays its error, click, ready, close and impression events to the
 * model's matching notify methods; ready also runs the optional callback. bind() makes this binder
 * the layout's binder and creates a TalkNativeAdPresenter that shares that handler, and unbind()
 * detaches both. Because binding to a new layout first unbinds the old ties on both sides, a
 * binder holds one layout at a time.
 */
package com.kakao.adfit.nativead;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.kakao.adfit.core.NativeAdClickHandler;
import com.kakao.adfit.ads.OnPrivateAdEventListener;
import com.kakao.adfit.ads.talk.TalkNativeAdBinder;
import com.kakao.adfit.ads.talk.TalkNativeAdLayout;
import com.kakao.adfit.util.AdLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class TalkNativeAdBinderImpl implements TalkNativeAdBinder {
    private final boolean enabled;
    private final TalkNativeAdModel model;
    private final String identifier;
    private final String feedbackUrl;
    private final NativeAdClickHandler eventSource;
    private TalkNativeAdPresenter binder;
    private AdClickListener adClickListener;
    private OnPrivateAdEventListener privateAdEventListener;

    public TalkNativeAdBinderImpl(Context context, TalkNativeAdModel model, Function0<Unit> callback, boolean enabled) {
        this.model = model;
        this.enabled = enabled;
        // The model name followed by '@' and this object's hash code, which keeps log lines from
        // different instances apart.
        identifier = model.getName() + "@" + hashCode();
        feedbackUrl = model.getFeedbackUrl();

        NativeAdClickHandler eventSource = new NativeAdClickHandler(null, 1, null);
        eventSource.errorEvent().addListener(() -> {
            model.notifyError();
            return Unit.INSTANCE;
        });
        eventSource.clickEvent().addListener(() -> {
            model.notifyClick();
            return Unit.INSTANCE;
        });
        eventSource.readyEvent().addListener(() -> {
            model.notifyReady();

            // The callback is optional; when it is null, only the model is notified.
            if (callback != null)
                callback.invoke();

            return Unit.INSTANCE;
        });
        eventSource.closeEvent().addListener(() -> {
            model.notifyClose();
            return Unit.INSTANCE;
        });
        eventSource.impressionEvent().addListener(() -> {
            model.notifyImpression();
            return Unit.INSTANCE;
        });
        this.eventSource = eventSource;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public void bind(Lifecycle lifecycle, TalkNativeAdLayout layout) {
        // Rebinding to the layout already held, while that layout still points back here, returns
        // at once so the presenter is not rebuilt.
        if (isBound() && Intrinsics.areEqual(getLayout(), layout) && Intrinsics.areEqual(layout.getBinder(), this)) {
            return;
        } else {
            // Otherwise this binder's current layout and any other binder on the new layout are
            // let go before attaching.
            unbind();

            TalkNativeAdBinder binder = layout.getBinder();
            if (binder != null)
                binder.unbind();

            // A destroyed lifecycle leaves everything unbound, because the old ties are already
            // cut and no presenter is made.
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED)
                return;
        }

        layout.setBinder$library_kakaoRelease(this);
        // The layout's ad unit id is set from the model's landing URL.
        layout.setAdUnitId$library_kakaoRelease(model.getLandingUrl());
        this.binder = new TalkNativeAdPresenter(this, layout, lifecycle, model, eventSource);
        AdLogger.log(identifier + " is bound." + " [layout = " + layout.getName$library_kakaoRelease() + "]");
    }

    @Override
    public boolean isBound() {
        return binder != null;
    }

    @Override
    public TalkNativeAdLayout getLayout() {
        TalkNativeAdPresenter binder = this.binder;
        return binder != null ? binder.getLayout() : null;
    }

    @Override
    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    @Override
    public AdClickListener getAdClickListener() {
        return adClickListener;
    }

    @Override
    public void setAdClickListener(AdClickListener listener) {
        this.adClickListener = listener;
    }

    @Override
    public OnPrivateAdEventListener getPrivateAdEventListener() {
        return privateAdEventListener;
    }

    @Override
    public void setPrivateAdEventListener(OnPrivateAdEventListener listener) {
        this.privateAdEventListener = listener;
    }

    @Override
    public void unbind() {
        TalkNativeAdPresenter binder = this.binder;
        if (binder == null)
            return;

        // The field is cleared before the presenter is unbound, so isBound() already returns false
        // during that call.
        this.binder = null;
        binder.getLayout().setBinder$library_kakaoRelease(null);
        binder.unbind();
        AdLogger.log(identifier + " is unbound." + " [layout = " + binder.getLayout().getName$library_kakaoRelease() + "]");
    }
}
