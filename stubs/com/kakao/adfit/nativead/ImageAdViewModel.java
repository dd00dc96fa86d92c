// Stand-in for the ad SDK's ImageAdViewModel (com.kakao.adfit.nativead), whose class the first commit
// lacks: the model of an expanded image ad (ImageAdView). It loads the ad's image when it isn't there
// yet, hands the view its image, size, CTA button and load state, and turns the view's clicks and
// animations into the hooks a presenter overrides (onImageClick, onCtaClick, onCloseButtonClick,
// onHidden when the biz board is hidden, onDismiss when the view has folded back).
package com.kakao.adfit.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.kakao.adfit.ads.talk.ImageAdView;
import com.kakao.adfit.util.Disposable;

public class ImageAdViewModel implements CtaAdViewModel {
    private final Context context;
    private final ImageAdView view;
    private final NativeAdContent content;
    private LoadState state = LoadState.IDLE;
    private Drawable image;
    private Disposable loading;
    private boolean folding;

    public ImageAdViewModel(Context context, ImageAdView view, NativeAdContent content) {
        this.context = context;
        this.view = view;
        this.content = content;
        Bitmap bitmap = content.getBitmap();
        if (bitmap != null) {
            image = new BitmapDrawable(context.getResources(), bitmap);
            state = LoadState.INITIALIZED;
        } else {
            load();
        }
    }

    public LoadState getState() {
        return state;
    }

    /** The ad's image, null until it is loaded. */
    public Drawable getImage() {
        return image;
    }

    public int getWidth() {
        NativeAd.MainImage mainImage = content.getMainImage();
        if (mainImage != null && mainImage.getWidth() > 0 && mainImage.getHeight() > 0) {
            return mainImage.getWidth();
        }
        return image != null && image.getIntrinsicHeight() > 0 ? image.getIntrinsicWidth() : 16;
    }

    public int getHeight() {
        NativeAd.MainImage mainImage = content.getMainImage();
        if (mainImage != null && mainImage.getWidth() > 0 && mainImage.getHeight() > 0) {
            return mainImage.getHeight();
        }
        return image != null && image.getIntrinsicHeight() > 0 ? image.getIntrinsicHeight() : 9;
    }

    private void load() {
        NativeAd.MainImage mainImage = content.getMainImage();
        MediaImageLoader loader = content.getLoader();
        if (mainImage == null || mainImage.getUrl() == null) {
            setState(LoadState.ERROR);
            return;
        }
        if (loader == null) {
            loader = new MediaImageLoader(context, null);
            content.setLoader(loader);
        }
        setState(LoadState.LOADING);
        loader.load(mainImage.getUrl(), new MediaImageLoader.Callback() {
            @Override
            public void onLoadStart(String url) {
                MediaImageLoader.Callback.DefaultImpls.onLoadStart(this, url);
            }

            @Override
            public void onLoadStarted(String url, Disposable disposable) {
                loading = disposable;
            }

            @Override
            public void onLoadSuccess(String url, Bitmap bitmap) {
                loading = null;
                content.setBitmap(bitmap);
                image = new BitmapDrawable(context.getResources(), bitmap);
                state = LoadState.INITIALIZED;
                view.refreshImageAd();
            }

            @Override
            public void onLoadFailed(String url, Exception e) {
                loading = null;
                setState(LoadState.ERROR);
            }
        });
    }

    private void setState(LoadState state) {
        this.state = state;
        view.refreshState();
    }

    public void onImageClick() {
    }

    public void onCtaClick() {
    }

    public void onCloseButtonClick() {
    }

    /** The biz board is hidden behind the expanded ad. */
    public void onHidden() {
        content.hideAd(true);
    }

    /** The expanded ad has folded back onto the biz board. */
    public void onDismiss() {
    }

    /** Loads the image again after a failure. */
    public void onRetryClick() {
        if (state == LoadState.ERROR && !folding) {
            load();
        }
    }

    @Override
    public void onHideStart() {
        folding = false;
    }

    @Override
    public void onHideEnd() {
        onHidden();
    }

    /** While the view folds back no more loading is done. */
    @Override
    public void onShowStart() {
        folding = true;
        if (loading != null) {
            loading.dispose();
            loading = null;
        }
    }

    @Override
    public void onShowEnd() {
        content.hideAd(false);
        onDismiss();
    }

    @Override
    public void onCloseClick() {
        onCloseButtonClick();
    }

    @Override
    public String getCtaText() {
        NativeAd.CallToAction callToAction = content.getCallToAction();
        return callToAction != null ? callToAction.getText() : null;
    }

    @Override
    public int getCtaColor() {
        NativeAd.CallToAction callToAction = content.getCallToAction();
        return callToAction != null ? callToAction.getColor() : Color.WHITE;
    }

    @Override
    public void clickCta() {
        onCtaClick();
    }

    @Override
    public void retry() {
        onRetryClick();
    }

    @Override
    public void close() {
        onCloseClick();
    }
}
