/*
 * Shows an animated GIF in a RelativeLayout, layered with a horizontal progress bar, a centred
 * play button and, for circle masking, a thumbnail overlay, all built by initAttributes. Loads
 * enter through bindMedia, loadGifUrl, loadCachedGif, loadUri or loadLocalFile and pass through
 * loadGif and loadGifInternal, which call ImageLoader and either auto-play or wait behind the play
 * button. During a download, registerProgressListener puts a listener into GlideProgressTracker's
 * static map under the URL, and the load callbacks and the attach and detach hooks add or remove
 * it. onMeasure derives the height from the drawable, the size hint or the width.
 */
package com.kakao.story.glide;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.GlideException;
import com.google.android.material.textfield.i_2;
import com.kakao.story.android.receiver.NetworkConnectivityReceiver;
import com.kakao.story.data.model.ImageMediaModel;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.ui.article_detail.MixedArticleGifCallback;
import com.kakao.story.ui.widget.ArcDrawable;
import com.kakao.story.ui.widget.RoundImageView;
import com.kakao.story.util.ViewUtils;

import app.util2.DiagnosticsReporter;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import com.bumptech.glide.request.RequestListener;
import app.glide.transform.LoadTask;
import listener.DispatchClickListener;
import app.resources.StyleableIds;
import app.prefs2.CachedPreferences;

import com.bumptech.glide.request.target.Target;

import java.util.HashMap;

public class StoryGifImageView extends RelativeLayout {
    public static final int ZERO;
    /**
     * When set, and skipMeasureDrawableSize is not, onMeasure ignores both drawable and sizeHint
     * and makes the height equal the width.
     */
    public boolean skipDrawableSizing;
    /**
     * Makes onMeasure clamp the height between 0.187 and 1.333 times the width; setScaleRestrict
     * also requests a new layout.
     */
    public boolean scaleRestrict;
    /**
     * Set from XML; when the incoming height spec is EXACTLY or AT_MOST, onMeasure uses that size
     * in place of the computed height.
     */
    public boolean matchHeight;
    /**
     * When set, initAttributes adds a full-size thumbView overlay, and each successful GIF load in
     * loadGifInternal repaints it with applyCircleMask.
     */
    public boolean circleMask;
    /**
     * Set only by loadUri; tells loadGif to take the progress bar out of the layout instead of
     * re-adding it.
     */
    public boolean isUri;
    /**
     * Every load entry point resets it to false; while true, loadGif skips its reset of overlay,
     * play button, progress bar and image.
     */
    public boolean loadCancelled;
    /**
     * URL and thumbnail of the last load that waited behind the play button; autoplay loads leave
     * both unchanged.
     */
    public String lastUrl;
    public String lastThumbUrl;
    /**
     * When true, settingGifImageView creates no RoundImageView, so gifImageView is left unset.
     */
    public boolean circleImage;
    /**
     * Corner radius read from XML and handed to the RoundImageView.
     */
    public float cornerRadius;
    /**
     * Index into ImageView.ScaleType.values() read from android:scaleType; -1 when the attribute
     * is absent, which leaves the image view's scale type alone.
     */
    public int scaleTypeIndex;
    /**
     * Chooses the onMeasure branch: false runs the aspect-ratio sizing, true passes the specs
     * through or caps them via useMaxValue.
     */
    public boolean skipMeasureDrawableSize;
    /**
     * Only consulted when skipMeasureDrawableSize is true; caps both measure specs at the image
     * view's max width and height.
     */
    public boolean useMaxValue;
    public ImageView gifImageView;
    public ProgressBar loadingView;
    public ImageView playBtn;
    public ImageView thumbView;
    public Runnable completionCallback;
    public RequestManager requestManager;
    /**
     * Together with currentUrl, marks a download whose progress listener must be registered again
     * on re-attach; cleared when that URL finishes loading.
     */
    public boolean shouldReload;
    /**
     * Media width and height that give the aspect ratio before a drawable exists; starts at
     * 400x400, and bindMedia falls back to that when the media width is 0.
     */
    public Point sizeHint;
    /**
     * ARGB colour painted around the circle by applyCircleMask; -1 is opaque white, and the XML
     * attribute can replace it.
     */
    public int maskColor;
    /**
     * URL whose progress listener is registered, or empty when none; it is also the key removed on
     * detach.
     */
    public String currentUrl;

    static {
        ZERO = 0;
    }

    public StoryGifImageView(Context context) {
        super(context);
    }

    /**
     * Sets the defaults before initAttributes, which may overwrite maskColor and builds the child
     * views that later calls rely on.
     */
    public StoryGifImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.sizeHint = new Point(400, 400);
        this.maskColor = -1;
        this.currentUrl = "";
        this.initAttributes(context, attributeSet);
    }

    public StoryGifImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.sizeHint = new Point(400, 400);
        this.maskColor = -1;
        this.currentUrl = "";
        this.initAttributes(context, attributeSet);
    }

    // Fills the thumbnail overlay with the mask colour, leaving a transparent circle in the middle.
    public static final void applyCircleMask(StoryGifImageView view) {
        // Does nothing when there is no overlay or the view is not yet laid out (width 0); the
        // bitmap is square, width by width, so the height is never read.
        if (view.thumbView != null) {
            int width = view.getWidth();
            if (width != 0) {
                Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(view.maskColor);
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setColor(0);
                paint.setStyle(Paint.Style.FILL);
                // CLEAR mode makes the drawn circle erase the mask to transparent instead of
                // painting colour 0 over it.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                paint.setAntiAlias(true);
                // For a 300 px wide view the circle is centred at (150, 150) with radius 150, the
                // largest circle that fits the square.
                float radius = width / 2.0f;
                canvas.drawCircle(radius, radius, radius, paint);
                View thumb = view.thumbView;
                if (thumb != null) {
                    // The same bitmap becomes both background and image of the overlay, which is
                    // then made visible again after loadGif hid it.
                    thumb.setBackground(new BitmapDrawable(view.getContext().getResources(), bitmap));
                }
                ImageView thumbImage = view.thumbView;
                if (thumbImage != null) {
                    thumbImage.setImageBitmap(bitmap);
                }
                ImageView visibleThumb = view.thumbView;
                if (visibleThumb != null) {
                    visibleThumb.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Defaults helper: bit 2 nulls the click listener and bit 4 the load callback; no other bit is
     * tested.
     */
    public static void bindMedia$default(StoryGifImageView view, ImageMediaModel media, OnGifClickListener onGifClickListener, MixedArticleGifCallback callback, int defaultsMask) {
        view.bindMedia(media, (defaultsMask & 2) != 0 ? null : onGifClickListener, (defaultsMask & 4) != 0 ? null : callback);
    }

    /**
     * Bit 2 nulls the thumbnail, 4 the click listener and 0x10 the load listener; the runnable is
     * always passed as null.
     */
    public static void loadGifUrl$default(StoryGifImageView view, String url, String thumbnailUrl, OnGifClickListener onGifClickListener, OnGifLoadListener onGifLoadListener, int defaultsMask) {
        view.loadGifUrl(url, (defaultsMask & 2) != 0 ? null : thumbnailUrl, (defaultsMask & 4) != 0 ? null : onGifClickListener, null, (defaultsMask & 0x10) != 0 ? null : onGifLoadListener);
    }

    /**
     * Bit 4 nulls the runnable and bit 8 forces reload to false; the load listener is always null.
     */
    public static void loadGifInternal$default(StoryGifImageView view, String url, String thumbnailUrl, Runnable runnable, boolean reload, int defaultsMask) {
        view.loadGifInternal(url, thumbnailUrl, (defaultsMask & 4) != 0 ? null : runnable, (defaultsMask & 8) != 0 ? false : reload, null);
    }

    /**
     * Attributes are read first because settingGifImageView needs scaleTypeIndex and cornerRadius;
     * children are then added as image, progress bar, play button, overlay, so each later one
     * draws above the earlier ones.
     */
    public final void initAttributes(Context context, AttributeSet attributeSet) {
        int[] systemAttrs = {android.R.attr.scaleType};
        int playBtnSize = ViewUtils.applyDimension(context, 1, 68.0f);
        if (attributeSet != null) {
            // Without an AttributeSet the fields keep their defaults and playBtnSize keeps the
            // value from ViewUtils.applyDimension.
            TypedArray systemArray = context.obtainStyledAttributes(attributeSet, systemAttrs);
            this.scaleTypeIndex = systemArray.getInt(0, -1);
            TypedArray styledArray = context.obtainStyledAttributes(attributeSet, StyleableIds.storyGifImageView);
            this.scaleRestrict = styledArray.getBoolean(4, false);
            this.circleMask = styledArray.getBoolean(1, false);
            this.maskColor = styledArray.getColor(2, ContextCompat.getColor(context, com.kakao.story.R.color.white_100));
            playBtnSize = styledArray.getDimensionPixelSize(3, playBtnSize);
            this.matchHeight = styledArray.getBoolean(0, false);
            this.cornerRadius = styledArray.getDimension(6, 0.0f);
            this.circleImage = styledArray.getBoolean(7, false);
            styledArray.recycle();
            systemArray.recycle();
        }
        this.settingGifImageView(this.circleImage);
        (this.loadingView = new ProgressBar(this.getContext(), null, android.R.attr.progressBarStyleHorizontal)).setMax(100);
        // The progress is drawn by an ArcDrawable switched to one solid colour; clearing colors
        // leaves only solidColor in use, and invalidateSelf redraws with the new paint.
        ArcDrawable progressDrawable = new ArcDrawable();
        int color = this.getResources().getColor(com.kakao.story.R.color.purple);
        ArcDrawable.ArcDrawableState state = progressDrawable.state;
        state.useSolidColor = true;
        state.solidColor = color;
        state.colors = null;
        progressDrawable.paint.setColor(color);
        progressDrawable.invalidateSelf();
        this.loadingView.setProgressDrawable(progressDrawable);
        int progressSize = this.getContext().getResources().getDimensionPixelSize(com.kakao.story.R.dimen.loading_progress_small_size);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(progressSize, progressSize);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT, so the bar sits in the middle of the view.
        layoutParams.addRule(13);
        this.addView(this.loadingView, layoutParams);
        // Stays hidden until registerProgressListener shows it.
        this.loadingView.setVisibility(View.GONE);
        this.settingPlayBtn(playBtnSize);
        // Added last so the overlay covers the GIF once applyCircleMask fills it.
        if (this.circleMask && this.thumbView == null) {
            this.thumbView = new ImageView(context);
            RelativeLayout.LayoutParams thumbParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            this.addView(this.thumbView, thumbParams);
        }
    }

    /**
     * A null listener leaves any click listener set earlier in place.
     */
    private final void setGifImageListener(OnGifClickListener onGifClickListener) {
        if (onGifClickListener != null) {
            this.setOnClickListener(new i_2(6, onGifClickListener));
        }
    }

    private final void settingGifImageView(boolean circleImage) {
        ImageLoader loader = ImageLoader.INSTANCE;
        Context context = this.getContext();
        // Kept for the thumbnail load in loadGif and the GIF load in loadGifInternal.
        this.requestManager = ImageLoader.getRequestManager(context);
        if (!circleImage) {
            Context viewContext = this.getContext();
            RoundImageView roundImageView = new RoundImageView(viewContext, null, 6, 0);
            // The -1 default skips this, keeping RoundImageView's own scale type.
            if (this.scaleTypeIndex >= 0) {
                roundImageView.setScaleType(ImageView.ScaleType.values()[this.scaleTypeIndex]);
            }
            roundImageView.setCornerRadius(this.cornerRadius);
            this.setGifImageView(roundImageView);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            this.addView(this.getGifImageView(), layoutParams);
        }
    }

    /**
     * Centred, hidden until loadGif shows it, and its clicks go to a DispatchClickListener holding
     * this view.
     */
    private final void settingPlayBtn(int size) {
        (this.playBtn = new ImageView(this.getContext())).setImageResource(com.kakao.story.R.drawable.btn_gif_play_selector);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        int margin = ViewUtils.applyDimension(this.getContext(), 1, 5.0f);
        layoutParams.setMargins(0, margin, 0, margin);
        layoutParams.addRule(13);
        this.addView(this.playBtn, layoutParams);
        this.playBtn.setVisibility(View.GONE);
        this.playBtn.setOnClickListener(new DispatchClickListener(4, this));
    }

    /**
     * A media width of 0 is treated as unknown and the hint falls back to 400x400; otherwise a
     * 640x480 media makes onMeasure give a 1080-wide view a height of 810. requestLayout lets the
     * new hint apply.
     */
    public final void bindMedia(ImageMediaModel imageMediaModel, OnGifClickListener onGifClickListener, OnGifLoadListener onGifLoadListener) {
        this.isUri = false;
        this.loadCancelled = false;
        int width = imageMediaModel.getWidth();
        int height = imageMediaModel.getHeight();
        Point point = this.sizeHint;
        if (width == 0) {
            point.set(400, 400);
        } else {
            point.set(width, height);
        }
        this.requestLayout();
        String url = imageMediaModel.getUrl();
        // Mask 8 sets none of the bits 2, 4 or 0x10 that the helper tests, so thumbnail and both
        // listeners pass through unchanged.
        StoryGifImageView.loadGifUrl$default(this, url, imageMediaModel.getThumbnailUrl(), onGifClickListener, onGifLoadListener, 8);
    }

    public final void loadGifUrl(String originalUrl, String thumbnailUrl, OnGifClickListener onGifClickListener, Runnable runnable, OnGifLoadListener onGifLoadListener) {
        this.isUri = false;
        this.loadCancelled = false;
        this.setGifImageListener(onGifClickListener);
        CachedPreferences preferences = UserSettingPreference.getInstance2();
        UserSettingPreference.VideoAutoPlayOption alwaysAuto = UserSettingPreference.VideoAutoPlayOption.ALWAYS_AUTO;
        // A missing setting reads as ALWAYS_AUTO's ordinal, and an index past the last option also
        // falls back to ALWAYS_AUTO.
        int index = preferences.getInt("gif_auto_play", alwaysAuto.ordinal());
        UserSettingPreference.VideoAutoPlayOption option;
        if (index < UserSettingPreference.VideoAutoPlayOption.values().length) {
            option = UserSettingPreference.VideoAutoPlayOption.values()[index];
        } else {
            option = alwaysAuto;
        }
        // Auto-plays when the option is ALWAYS_AUTO, or AUTO_ON_WIFI while
        // NetworkConnectivityReceiver.networkChanged is true; any other option waits for the play
        // button.
        this.loadGif(originalUrl, thumbnailUrl, runnable,
                option == alwaysAuto
                || option == UserSettingPreference.VideoAutoPlayOption.AUTO_ON_WIFI && NetworkConnectivityReceiver.networkChanged,
                onGifLoadListener);
    }

    // Plays the GIF right away when autoPlay is set, otherwise shows the thumbnail (or the GIF itself) behind the play button.
    public final void loadGif(String url, String thumbnailUrl, Runnable runnable, boolean autoPlay, OnGifLoadListener onGifLoadListener) {
        // Reset step: hides the overlay, restores the progress bar to the layout (or removes it
        // for URI loads), shows the play button and clears the image so the previous GIF does not
        // linger.
        if (!this.loadCancelled) {
            this.completionCallback = runnable;
            ImageView thumb = this.thumbView;
            if (thumb != null) {
                thumb.setVisibility(View.INVISIBLE);
            }
            if (this.isUri) {
                this.removeView(this.loadingView);
            } else if (this.indexOfChild(this.loadingView) < 0) {
                this.addView(this.loadingView);
            }
            this.playBtn.setVisibility(View.VISIBLE);
            this.loadingView.setVisibility(View.GONE);
            this.getGifImageView().setImageDrawable(null);
            this.completionCallback = null;
        }
        // Autoplay hides the play button again and always loads with reload set, so a progress
        // listener is registered.
        if (autoPlay) {
            this.playBtn.setVisibility(View.GONE);
            this.loadGifInternal(url, thumbnailUrl, runnable, true, onGifLoadListener);
        } else {
            // Without autoplay a non-empty thumbnail is shown in place of the GIF, and
            // StoryGifCallbackListener receives the load listener.
            if (thumbnailUrl != null && thumbnailUrl.length() > 0) {
                ImageLoader loader = ImageLoader.INSTANCE;
                ImageLoader.loadImageDefault(this.requestManager, thumbnailUrl, this.getGifImageView(), ImageOptions.argbDataOptions, new StoryGifCallbackListener(onGifLoadListener), 96);
            } else {
                // No thumbnail: the GIF itself downloads with progress tracking and sits behind
                // the play button; StoryGifLoadListener gets the URL, runnable and load listener.
                this.shouldReload = true;
                this.currentUrl = url;
                this.registerProgressListener(url);
                ImageLoader loader = ImageLoader.INSTANCE;
                Context context = this.getContext();
                ImageLoader.loadGif(ImageLoader.getRequestManager(context), url, this.getGifImageView(), ImageOptions.dataOnlyOptions, new StoryGifLoadListener(this, url, runnable, onGifLoadListener));
            }
            this.lastUrl = url;
            this.lastThumbUrl = thumbnailUrl;
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * Loads with autoplay and no thumbnail, runnable or load listener; passing null to
     * setGifImageListener keeps the previous click listener.
     */
    public final void loadCachedGif(String url) {
        this.isUri = false;
        this.loadCancelled = false;
        this.setGifImageListener(null);
        this.loadGif(url, null, null, true, null);
    }

    public final ImageView getGifImageView() {
        return this.gifImageView;
    }

    public final int getMMaskColor() {
        return this.maskColor;
    }

    public final boolean getSkipMeasureDrawableSize() {
        return this.skipMeasureDrawableSize;
    }

    public final boolean getUseMaxValue() {
        return this.useMaxValue;
    }

    /**
     * Same path as loadCachedGif but with isUri set, so loadGif removes the progress bar from the
     * layout.
     */
    public final void loadUri(String uri) {
        this.isUri = true;
        this.loadCancelled = false;
        this.loadGif(uri, null, null, true, null);
    }

    /**
     * Skips loadGif's reset; mask 28 (4 | 8 | 0x10) turns the call into loadGifInternal(path,
     * null, null, false, null), so no progress listener is registered.
     */
    public final void loadLocalFile(Uri uri) {
        this.playBtn.setVisibility(View.GONE);
        String localPath = uri.toString();
        StoryGifImageView.loadGifInternal$default(this, localPath, null, null, false, 28);
    }

    /**
     * currentUrl is cleared first so an older URL is not registered again on attach; with reload
     * the new URL becomes currentUrl and gets a progress listener.
     */
    public final void loadGifInternal(String url, String thumbnailUrl, Runnable completion, boolean reload, OnGifLoadListener onGifLoadListener) {
        this.currentUrl = "";
        this.shouldReload = reload;
        if (reload) {
            this.currentUrl = url;
            this.registerProgressListener(url);
        }
        ImageLoader loader = ImageLoader.INSTANCE;
        // The anonymous listener captures url, thumbnailUrl, completion and onGifLoadListener from
        // this call.
        ImageLoader.loadGif(this.requestManager, url, this.getGifImageView(), ImageOptions.dataOnlyOptions, new RequestListener() {
            @Override
            public final boolean onResourceReady(Object resource, Object model, Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                StoryGifImageView view = StoryGifImageView.this;
                if (view.circleMask) {
                    StoryGifImageView.applyCircleMask(view);
                }
                view.playBtn.setVisibility(View.GONE);
                view.loadingView.setVisibility(View.GONE);
                HashMap<String, StoryGlideModule.ProgressListener> listeners = StoryGlideModule.GlideProgressTracker.progressListeners;
                // The progress entry for this URL is removed whether or not it is still the
                // current load.
                StoryGlideModule.GlideProgressTracker.ListenerCleaner.removeListeners(url);
                // Clears tracking only if no later load has replaced currentUrl, so a newer
                // download keeps its reload marker.
                if (url.equals(view.currentUrl)) {
                    view.currentUrl = "";
                    view.shouldReload = false;
                }
                if (completion != null) {
                    completion.run();
                }
                if (onGifLoadListener != null) {
                    onGifLoadListener.onLoaded();
                }
                // Returning false lets Glide still deliver the resource to the target image view.
                return false;
            }

            @Override
            public final boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
                StoryGifImageView view = StoryGifImageView.this;
                // The failure is logged both as an event and as an exception carrying the URL.
                DiagnosticsReporter.logEvent(view.getContext(), "GlideGifLoadFailed", null);
                DiagnosticsReporter.logException(new RuntimeException("GlideGifLoadFailed : " + url));
                HashMap<String, StoryGlideModule.ProgressListener> listeners = StoryGlideModule.GlideProgressTracker.progressListeners;
                StoryGlideModule.GlideProgressTracker.ListenerCleaner.removeListeners(url);
                view.loadingView.setVisibility(View.GONE);
                // A LoadTask holding the thumbnail URL, this view and the load listener is posted
                // to a Handler on the calling thread's looper.
                new Handler().post(new LoadTask(0, thumbnailUrl, view, onGifLoadListener));
                // Returning false lets Glide also run the target's own failure handling.
                return false;
            }
        });
    }

    /**
     * Shows the bar unless it already reads 100, then stores a per-view listener under the URL
     * string; the key has to equal the HttpUrl.toString() that GlideProgressTracker looks up, or
     * no progress arrives.
     */
    public final void registerProgressListener(String url) {
        if (this.loadingView.getProgress() < 100) {
            this.loadingView.setVisibility(View.VISIBLE);
        }
        StoryGlideModule.ProgressListener progressListener = new StoryGlideModule.ProgressListener() {
            @Override
            public final void onProgress(long bytesRead, long contentLength) {
                // The multiply comes before the divide so small fractions are not truncated to 0:
                // 512 of 2048 bytes gives 100*512/2048 = 25.
                int percent = (int) (100 * bytesRead / contentLength);
                try {
                    // Errors while setting the progress are reported instead of escaping the
                    // posted callback.
                    StoryGifImageView.this.loadingView.setProgress(percent);
                } catch (Exception exception) {
                    DiagnosticsReporter.logException(exception);
                }
            }
        };
        HashMap<String, StoryGlideModule.ProgressListener> listeners = StoryGlideModule.GlideProgressTracker.progressListeners;
        // Same lock as GlideProgressTracker and ListenerCleaner, since the map is also read on the
        // network thread.
        synchronized (listeners) {
            listeners.put(url, progressListener);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow removes the listener but keeps currentUrl, so an unfinished
        // download registers again here and the bar resumes.
        if (this.shouldReload && this.currentUrl.length() != 0) {
            this.registerProgressListener(this.currentUrl);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the shared map entry so a detached view stops receiving updates; currentUrl and
        // shouldReload are kept for re-attach.
        if (this.currentUrl.length() != 0) {
            String url = this.currentUrl;
            HashMap<String, StoryGlideModule.ProgressListener> listeners = StoryGlideModule.GlideProgressTracker.progressListeners;
            StoryGlideModule.GlideProgressTracker.ListenerCleaner.removeListeners(url);
        }
    }

    // Height follows the drawable's aspect ratio, else the media size hint, else the width.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 1073741824 is MeasureSpec.EXACTLY and Integer.MIN_VALUE is AT_MOST; with matchHeight
        // either mode fixes the height to the spec size, which later overrides the computed
        // height.
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        int fixedHeight;
        if (this.matchHeight && (mode == 1073741824 || mode == Integer.MIN_VALUE)) {
            fixedHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        } else {
            fixedHeight = 0;
        }
        if (!this.skipMeasureDrawableSize) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            Drawable drawable = this.getGifImageView().getDrawable();
            int height;
            // Scale is view width over intrinsic width: a 200x100 GIF in a 1080-wide view gives
            // 5.4 and height 540, and the image matrix gets the same scale so the frame fills the
            // width.
            if (!this.skipDrawableSizing && drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                float scale = (float) width / drawable.getIntrinsicWidth();
                height = (int) (drawable.getIntrinsicHeight() * scale);
                Matrix matrix = this.getGifImageView().getImageMatrix();
                matrix.setScale(scale, scale);
                this.getGifImageView().setImageMatrix(matrix);
            } else if (!this.skipDrawableSizing) {
                // Without a usable drawable the hint ratio applies: a 400x300 hint at width 1080
                // gives 810; a hint dimension of 0 or less gives a square.
                Point point = this.sizeHint;
                int hintWidth = point.x;
                if (hintWidth > 0) {
                    int hintHeight = point.y;
                    if (hintHeight > 0) {
                        height = (int) ((float) hintHeight * width / hintWidth);
                    } else {
                        height = width;
                    }
                } else {
                    height = width;
                }
            } else {
                height = width;
            }
            // For width 1080 the upper bound is (int)1439.64 = 1439 and the lower (int)201.96 =
            // 201, so 2000 becomes 1439 and 100 becomes 201.
            if (this.scaleRestrict) {
                float widthF = width;
                height = Math.max(Math.min(height, (int) (1.333f * widthF)), (int) (widthF * 0.187f));
            }
            // The height is always passed as EXACTLY; a positive fixedHeight from matchHeight
            // replaces the computed value.
            super.onMeasure(widthMeasureSpec,
                    View.MeasureSpec.makeMeasureSpec(fixedHeight <= 0 ? Math.min(height, Integer.MAX_VALUE) : fixedHeight, View.MeasureSpec.EXACTLY));
        } else if (this.useMaxValue) {
            // Each dimension above the image view's max is replaced by that max with the original
            // mode kept; smaller specs pass through unchanged.
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int maxWidth = this.getGifImageView().getMaxWidth();
            super.onMeasure(width > maxWidth ? View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.getMode(widthMeasureSpec))
                    : widthMeasureSpec,
                    View.MeasureSpec.getSize(heightMeasureSpec) > this.getGifImageView().getMaxHeight()
                    ? View.MeasureSpec.makeMeasureSpec(this.getGifImageView().getMaxHeight(), View.MeasureSpec.getMode(heightMeasureSpec)) : heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public final void setGifImageView(ImageView imageView) {
        this.gifImageView = imageView;
    }

    public final void setMMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    public final void setScaleRestrict(boolean scaleRestrict) {
        this.scaleRestrict = scaleRestrict;
        this.requestLayout();
    }

    /**
     * Unlike setScaleRestrict this requests no layout, so it takes effect at the next measure
     * pass.
     */
    public final void setSkipMeasureDrawableSize(boolean skipMeasureDrawableSize) {
        this.skipMeasureDrawableSize = skipMeasureDrawableSize;
    }

    public final void setUseMaxValue(boolean useMaxValue) {
        this.useMaxValue = useMaxValue;
    }

    public static interface OnGifClickListener {
        public abstract void onClick();
    }
    /**
     * Load outcome callback; on success onLoaded runs after the completion runnable in
     * loadGifInternal.
     */
    public static interface OnGifLoadListener {
        public void onLoaded();
        public void onFailed();
    }
    /** A media page that resumes and pauses its GIF (and video) playback with the pager. */
    public static interface GifPlaybackListener {
        void onResume();
        void onPause();
    }
    public static interface OnPlaybackListener {
        public abstract void onPause();
        public abstract void onPlay();
    }
}
