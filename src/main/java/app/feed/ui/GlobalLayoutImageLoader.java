/*
 * Loads the image being edited on a page once the page's layout has run, then shrinks it for
 * editing. On the first global layout it asks Glide for a screen-sized bitmap of the edit state's
 * source URI, loads it into the page's image view, and unregisters itself. When the bitmap
 * arrives, ImageLoadListener stores it on the shared edit state and makes a copy that fits within
 * the page's dpThreshold on both sides. It then notifies the page-selected listener with imageSize
 * and redraws the viewport.
 */
package app.feed.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewTreeObserver;

import app.adapter.ImageEditorPagerAdapter;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import app.util2.DiagnosticsReporter;
import bitmap.ImageDecodeKt;
import bitmap.ImageEditState;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.kakao.story.data.model.Hardware;
import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class GlobalLayoutImageLoader implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ImageEditorPageLayout owner;
    /**
     * Passed unchanged to the page-selected callback when the bitmap is ready.
     */
    public final int imageSize;

    public GlobalLayoutImageLoader(ImageEditorPageLayout imageEditorPageLayout, int i10) {
        this.owner = imageEditorPageLayout;
        this.imageSize = i10;
    }

    public static final class ImageLoadListener implements com.bumptech.glide.request.RequestListener {
        public final ImageEditorPageLayout owner;
        public final int imageSize;

        public ImageLoadListener(ImageEditorPageLayout imageEditorPageLayout, int i10) {
            this.owner = imageEditorPageLayout;
            this.imageSize = i10;
        }

        @Override
        public final boolean onLoadFailed(GlideException e10, Object obj, com.bumptech.glide.request.target.Target target, boolean z10) {
            Intrinsics.checkNotNullParameter(target, "target");
            // False lets Glide carry on with its own failure handling; nothing else happens on the
            // page.
            return false;
        }

        @Override
        public final boolean onResourceReady(Object obj, Object obj2, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean z10) {
            // The cast relies on the request having been built with asBitmap().
            Bitmap rawBitmap = (Bitmap) obj;
            Intrinsics.checkNotNullParameter(obj2, "model");
            Intrinsics.checkNotNullParameter(dataSource, "dataSource");
            ImageEditorPageLayout owner = this.owner;
            ImageEditState imageEditState = owner.viewportState;
            int dpThreshold = owner.dpThreshold;
            // Without an edit state the bitmap is not kept and the resize below is skipped, but
            // the listener and viewport are still updated.
            if (imageEditState != null) {
                imageEditState.originalBitmap = rawBitmap;
                imageEditState.rotation = rawBitmap.getWidth();
            }
            // On hardware flagged by hasBitmapConcurrencyBug() no edited copy is made, and
            // editedBitmap keeps its previous value.
            if (!Hardware.INSTANCE.hasBitmapConcurrencyBug()) {
                try {
                    ImageEditState state = owner.viewportState;
                    if (state != null) {
                        int[] table = ImageDecodeKt.squareTable;
                        int width = rawBitmap.getWidth();
                        int height = rawBitmap.getHeight();
                        // The shorter side is cut to dpThreshold first, keeping the aspect ratio.
                        // For example, 4000x3000 with a threshold of 1080 becomes 1440x1080. A
                        // short side already at or under the threshold is kept.
                        int scaledHeight;
                        int scaledWidth;
                        // 짧은 변을 dpThreshold 이하로 맞춘다
                        if (width < height) {
                            if (dpThreshold < width) {
                                scaledHeight = (int) (height * ((float) dpThreshold / width));
                                scaledWidth = dpThreshold;
                            } else {
                                scaledWidth = width;
                                scaledHeight = height;
                            }
                        } else if (dpThreshold < height) {
                            scaledWidth = (int) (width * ((float) dpThreshold / height));
                            scaledHeight = dpThreshold;
                        } else {
                            scaledWidth = width;
                            scaledHeight = height;
                        }
                        // 긴 변도 dpThreshold 이하로 맞춘다
                        if (dpThreshold < scaledWidth) {
                            scaledHeight = (int) (scaledHeight * ((float) dpThreshold / scaledWidth));
                            scaledWidth = dpThreshold;
                        } else if (dpThreshold < scaledHeight) {
                            scaledWidth = (int) (scaledWidth * ((float) dpThreshold / scaledHeight));
                            scaledHeight = dpThreshold;
                        }
                        // Truncation can reach 0 for thin images. A 1x5000 image at threshold 1080
                        // gets width (int) 0.216 = 0, which is raised to 1 so createScaledBitmap
                        // receives a valid size.
                        if (scaledWidth == 0) {
                            scaledWidth = 1;
                        }
                        if (scaledHeight == 0) {
                            scaledHeight = 1;
                        }
                        // A new bitmap is made only when both sides changed; otherwise
                        // editedBitmap is the raw bitmap itself.
                        state.editedBitmap = scaledWidth != width && scaledHeight != height
                                ? Bitmap.createScaledBitmap(rawBitmap, scaledWidth, scaledHeight, true)
                                : rawBitmap;
                    }
                } catch (Exception e10) {
                    // Any exception during resizing is logged to Crashlytics with the source size
                    // and the dpThreshold target, then reported. The callbacks below still run.
                    String r7 = String.format("Image Size : %dx%d",
                            Arrays.copyOf(new Object[]{Integer.valueOf(rawBitmap.getWidth()),
                            Integer.valueOf(rawBitmap.getHeight())}, 2));
                    FirebaseCrashlytics.getInstance().log(r7);
                    String r9 = String.format("Resize To : %dx%d",
                            Arrays.copyOf(new Object[]{Integer.valueOf(dpThreshold), Integer.valueOf(dpThreshold)}, 2));
                    FirebaseCrashlytics.getInstance().log(r9);
                    DiagnosticsReporter.logException(e10);
                }
            }
            ImageEditorPagerAdapter.PageSelectedListener pageSelectedListener = owner.listener;
            if (pageSelectedListener != null) {
                pageSelectedListener.onPageSelected(this.imageSize);
            }
            owner.invalidateViewport();
            // False lets Glide still place the bitmap into the image view target.
            return false;
        }
    }

    @Override
    public final void onGlobalLayout() {
        Hardware hardware = Hardware.INSTANCE;
        int screenWidth = hardware.getScreenWidth();
        int screenHeight = hardware.getScreenHeight();

        ImageLoader imageLoader = ImageLoader.INSTANCE;
        ImageEditorPageLayout owner = this.owner;
        Context context = owner.getContext();
        RequestManager requestManager = ImageLoader.getRequestManager(context);
        // Returning here skips removing the listener, so the load is tried again on the next
        // layout pass.
        if (requestManager == null) {
            return;
        }
        RequestBuilder<Bitmap> l10 = requestManager.asBitmap();

        ImageEditState state = owner.viewportState;
        // With no edit state, the load is given a null model.
        RequestBuilder<Bitmap> loadRequest = l10.load(state != null ? state.sourceUri : null);
        RequestOptions baseOptions = ImageOptions.argbDataOptions;
        loadRequest.apply(ImageOptions.argbSizedOptions(screenWidth, screenHeight)).listener(new ImageLoadListener(owner, this.imageSize)).into(owner.getImageView());
        // Unregistered after the request starts, so later layout passes do not issue it again.
        owner.getImageView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

}
