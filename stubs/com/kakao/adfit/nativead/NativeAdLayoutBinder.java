// Stand-in for the ad SDK's layout binder of a native ad (com.kakao.adfit.nativead.NativeAdLayoutBinder),
// whose class the first commit lacks: puts one ad's title, text, button label, profile name and media
// image into a NativeAdLayout's views, routes their clicks to the click handler, and lets go of the
// views when released or when the owner's lifecycle ends.
package com.kakao.adfit.nativead;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.kakao.adfit.ads.media.MediaAdView;
import com.kakao.adfit.ads.media.NativeAdBinder;
import com.kakao.adfit.ads.media.NativeAdLayout;
import com.kakao.adfit.core.AdRequestInfo;
import com.kakao.adfit.core.NativeAdClickHandler;
import com.kakao.adfit.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdLayoutBinder {
    private final NativeAdBinder binder;
    private final NativeAdLayout layout;
    private final Lifecycle lifecycle;
    private final NativeAdClickHandler clickHandler;
    private final List<View> clickableViews = new ArrayList<>();
    private final LifecycleEventObserver lifecycleObserver;
    private boolean released;

    public NativeAdLayoutBinder(NativeAdBinder binder, NativeAdLayout layout, Lifecycle lifecycle, NativeAd nativeAd,
                                AdRequestInfo adInfo, NativeAdClickHandler clickHandler, MediaImageLoader mediaImageLoader) {
        this.binder = binder;
        this.layout = layout;
        this.lifecycle = lifecycle;
        this.clickHandler = clickHandler;

        setText(layout.getTitleView(), nativeAd.getTitle());
        setText(layout.getBodyView(), nativeAd.getTextJson() != null ? JsonUtil.optString(nativeAd.getTextJson(), "text") : null);
        setText(layout.getCallToActionButton(), nativeAd.getCallToAction());
        setText(layout.getProfileNameView(), nativeAd.getProfileName());
        setImage(layout.getAdInfoIconView(), null, layout.getAdInfoIconResIds());
        setImage(layout.getProfileIconView(), null, layout.getProfileIconResIds());
        MediaAdView mediaAdView = layout.getMediaAdView();
        if (mediaAdView != null) {
            setImage(mediaAdView.getMainImageView(), mediaImageLoader.getBitmap(), layout.getMediaAdResIds());
        }

        View.OnClickListener onClick = view -> this.clickHandler.click(this.binder.getPrivateAdEventListener());
        if (layout.getContainerViewClickable()) {
            addClick(layout.getContainerView(), onClick);
        }
        addClick(layout.getTitleView(), onClick);
        addClick(layout.getBodyView(), onClick);
        addClick(layout.getCallToActionButton(), onClick);
        addClick(layout.getProfileIconView(), onClick);
        addClick(layout.getProfileNameView(), onClick);
        addClick(mediaAdView, onClick);

        lifecycleObserver = (LifecycleOwner source, Lifecycle.Event event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                this.binder.unbind();
            }
        };
        lifecycle.addObserver(lifecycleObserver);
    }

    public NativeAdLayout getLayout() {
        return layout;
    }

    /** Takes the click listeners and the media image off the views. */
    public void release() {
        if (released) {
            return;
        }
        released = true;
        lifecycle.removeObserver(lifecycleObserver);
        for (View view : clickableViews) {
            view.setOnClickListener(null);
            view.setClickable(false);
        }
        clickableViews.clear();
        MediaAdView mediaAdView = layout.getMediaAdView();
        if (mediaAdView != null) {
            mediaAdView.getMainImageView().setImageDrawable(null);
        }
    }

    private void addClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
            clickableViews.add(view);
        }
    }

    private static void setText(TextView view, String text) {
        if (view == null) {
            return;
        }
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private static void setImage(ImageView view, Bitmap bitmap, NativeAdLayout.ImageResIds resIds) {
        if (view == null) {
            return;
        }
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (resIds != null && resIds.getDefaultResId() != 0) {
            view.setImageResource(resIds.getDefaultResId());
        } else {
            view.setImageDrawable(null);
        }
    }
}
