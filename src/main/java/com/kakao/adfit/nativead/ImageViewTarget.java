/*
 * Loads an ad's main image into an ImageView through a MediaImageLoader and reacts to the loader's
 * callbacks. When a load starts the placeholder is shown, on success the bitmap is shown, and on
 * failure the error resource is shown; a resource id of 0 means none. The disposer handed over at
 * load start is kept so that unbinding or cancelLoading() can stop the load, and it is cleared
 * once the load ends.
 */
package com.kakao.adfit.nativead;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.kakao.adfit.util.Disposer;
import kotlin.math.MathKt;

public final class ImageViewTarget extends BaseAdPresenter implements MediaImageLoader.ImageLoadCallback {

    private final ImageView imageView;

    private final int placeholderResId;

    private final int errorResId;

    /**
     * Target size from the main image, multiplied by screen density on success; it is 0 when there
     * is no main image, and then the bitmap is shown at its own size.
     */
    private final int targetWidth;

    private final int targetHeight;

    private Disposer loadingDisposer;

    public ImageViewTarget(
            ImageView view,
            MediaImageLoader loader,
            NativeAd.MainImage mainImage,
            int placeholder,
            int error
    ) {
        super();
        imageView = view;
        placeholderResId = placeholder;
        errorResId = error;

        if ( mainImage != null ) {
            this.targetWidth = mainImage.getWidth();
            this.targetHeight = mainImage.getHeight();
            // Loading begins as soon as the target is built, so no separate call is needed.
            loader.loadBitmap(mainImage.getUrl(), this);
        } else {
            this.targetWidth = 0;
            this.targetHeight = 0;

            // Without an image no load runs, so the placeholder is shown here and no disposer is
            // ever set.
            if ( placeholder != 0 ) {
                view.setImageResource(placeholder);
            }
        }
    }

    @Override
    public void onLoadStart(final String url) {
    }

    @Override
    public void onLoadStarted(final String url, Disposer disposer) {
        loadingDisposer = disposer;
        if ( placeholderResId != 0 ) {
            imageView.setImageResource(placeholderResId);
        }
    }

    @Override
    public void onLoadSuccess(final String url, final Bitmap image) {
        loadingDisposer = null;

        // 지정된 크기와 이미지의 비율이 같으면 지정된 크기에 화면 밀도를 곱한 크기로 표시
        if ( targetWidth > 0 && targetHeight > 0 ) {
            final float state = (float) targetWidth / targetHeight;
            // Aspect ratios are compared as exact floats. For a 300x150 target, a 600x300 bitmap
            // (ratio 2.0) is shown at 900x450 px on a density-3 screen, while a 600x400 bitmap
            // falls through to setImageBitmap.
            if ( state == (float) image.getWidth() / image.getHeight() ) {
                float density = imageView.getContext().getResources().getDisplayMetrics().density;
                final int width = MathKt.roundToInt(targetWidth * density);
                final int height = MathKt.roundToInt(targetHeight * density);
                final BitmapDrawable drawable = new SizedBitmapDrawable(image, width, height, imageView.getResources());
                imageView.setImageDrawable(drawable);
                return;
            }
        }

        imageView.setImageBitmap(image);
    }

    @Override
    public void onLoadFailed(final String url, final Exception e) {
        loadingDisposer = null;

        if ( errorResId != 0 ) {
            imageView.setImageResource(errorResId);
        }
    }

    /** Unbinding stops a load under way. */
    @Override
    public void onUnbind() {
        cancelLoading();
    }

    @Override
    public void cancelLoading() {
        // Does nothing when no load is pending; clearing the field keeps a second call from
        // disposing again.
        if ( loadingDisposer != null ) loadingDisposer.dispose();
        loadingDisposer = null;
    }
}
