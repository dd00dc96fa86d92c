/*
 * Shows a preview overlay, inflated from a fixed layout, with a purchase button and a guide text.
 * Purchase clicks go to an optional PurchaseListener. Guide text arrives through an observer built
 * around a function reference that calls setGuideMessage. View lookups go through a lazily created
 * id cache, and on detach the observer is removed from the provider's guide-message LiveData when
 * a provider is set.
 */
package com.kakao.tv.player.view.cover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;

import ck.GuideMessageObserver;

import com.kakao.story.R;

import lifecycle.PlayerLiveData;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import util.CoroutineUtils;

public final class SyriNiaPreviewDecorView extends ConstraintLayout {
    public HashMap _$_findViewCache;
    public final GuideMessageObserver guideMessageObserver;
    public LiveDataProvider presenterHolder;
    public PurchaseListener purchaseListener;

    public interface LiveDataProvider {
        PlayerLiveData getGuideMessage();
    }

    public interface PurchaseListener {
        void onPurchaseClicked();
    }

    public SyriNiaPreviewDecorView(Context context, AttributeSet attributeSet, int mask, int reserved) {
        // With the two-argument constructor the mask is 4, so 4 & 2 is 0 and attributeSet is kept;
        // only a mask with bit 2 set replaces it with null. defStyleAttr is always 0 here.
        this(context, (mask & 2) != 0 ? null : attributeSet, 0);
    }

    // Accessor used by the function reference that forwards guide messages.
    public static final void access$setGuideMessage(SyriNiaPreviewDecorView view, String message) {
        view.setGuideMessage(message);
    }

    private final void setGuideMessage(String message) {
        // The inflated layout must contain this id as a TextView; otherwise the cast or the
        // setText call fails.
        TextView textView = (TextView) _$_findCachedViewById(R.id.ktv_text_guide);
        textView.setText(message);
    }

    public final View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // A null lookup result is stored too, but get then returns null again, so missing ids are
        // searched on every call rather than cached.
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            View foundView = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), foundView);
            return foundView;
        }
        return view;
    }

    public final PurchaseListener getListener() {
        return this.purchaseListener;
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        LiveData liveData;
        super.onDetachedFromWindow();
        LiveDataProvider liveDataProvider = this.presenterHolder;
        // Nothing is removed when no provider is set or the provider returns no LiveData.
        if (liveDataProvider == null || (liveData = liveDataProvider.getGuideMessage()) == null) {
            return;
        }
        liveData.removeObserver(this.guideMessageObserver);
    }

    public final void setListener(PurchaseListener purchaseListener) {
        this.purchaseListener = purchaseListener;
    }

    public SyriNiaPreviewDecorView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 4, 0);
    }

    public SyriNiaPreviewDecorView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflation comes first because the cached lookup below searches this view's children.
        View.inflate(context, R.layout.ktv_player_tvod_preview_layout, this);
        final class PurchaseClickAction extends Lambda implements Function1 {
            public PurchaseClickAction() {
                super(1);
            }

            @Override
            public final Object invoke(Object view) {
                // The clicked view is ignored, and a click while no listener is set has no effect.
                PurchaseListener listener = SyriNiaPreviewDecorView.this.getListener();
                if (listener != null) {
                    listener.onPurchaseClicked();
                }
                return Unit.INSTANCE;
            }
        }
        CoroutineUtils.setOnClick((TextView) _$_findCachedViewById(R.id.ktv_button_purchase), new PurchaseClickAction());
        this.guideMessageObserver = new GuideMessageObserver(new SyriNiaPreviewDecorView$GuideMessageFunction(1, this,
                SyriNiaPreviewDecorView.class, "setGuideMessage", "setGuideMessage(Ljava/lang/String;)V", 0));
    }
}
