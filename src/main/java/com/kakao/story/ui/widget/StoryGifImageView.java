/*
 * Shows one image or animated GIF by stacking a thumbnail ImageView, a GifImageView, a centered
 * progress bar, a play button and an optional circle-mask overlay. displayMedia, displayGif and
 * showGifUrl reset state and call loadImage. loadImage either starts loadGif at once under
 * autoplay, or shows a thumbnail and stores the URL for the play button. loadGif records
 * currentUrl and has Universal Image Loader download into an off-screen view;
 * CacheAwareGifLoadingListener then passes the cached file to loadGifFile. Every loader callback
 * checks currentUrl, so results for a superseded URL are ignored.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.kakao.base.application.ApplicationController;
import com.kakao.base.compatibility.ErrorReporter;
import com.kakao.story.R;
import app.resources.StyleableIds;
import com.kakao.story.android.receiver.NetworkConnectivityReceiver;
import com.kakao.story.image.ImageOptions;
import com.kakao.story.data.preferences.AppSettings;
import com.kakao.story.data.model.ImageMediaModel;
import util.DensityUtil;
import com.kakao.story.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.io.File;
import java.io.IOException;
import java.net.URI;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifIOException;
import pl.droidsonroids.gif.GifImageView;

public class StoryGifImageView extends RelativeLayout {
    /**
     * When true, onMeasure passes the parent's specs through untouched, ignoring
     * matchHeightOnMeasure as well.
     */
    private boolean skipMeasureDrawableSize = false;
    /**
     * When true, the computed height is clamped between 0.1 and 1.3 times the width.
     */
    private boolean scaleRestrict = false;
    /**
     * When true, a parent height given as EXACTLY or AT_MOST replaces the computed height.
     */
    private boolean matchHeightOnMeasure = false;

    private ImageView circleBackgroundView;

    public ImageView playButton;
    public GifActionListener gifActionListener;
    /**
     * When true, loadImage detaches the progress bar, so downloads show no progress.
     */
    public boolean showAsGif = false;
    /**
     * Aspect ratio used before a drawable exists; set by displayMedia.
     */
    private Point mediaSize;
    /**
     * loadImage resets the child views and pendingCallback only while this is false.
     */
    public boolean isLoaded = false;
    /**
     * Off-screen target handed to the image loader; it is never added to this layout.
     */
    private ImageView loadingImageView;
    protected GifImageView gifView;
    private ImageView thumbnailView;
    private ProgressBar progressBar;
    /**
     * URL the play button loads; set by loadImage when autoplay is off.
     */
    private String clickUrl;
    /**
     * URL of the GIF currently requested, or null when none; loader callbacks act only on a
     * matching URI and clear it when done.
     */
    public String currentUrl;

    private boolean circleMask = false;
    /**
     * Fill outside the masked circle, opaque white unless a layout attribute gives another color.
     */
    private int circleColor = 0xffffffff;

    public void setScaleRestrict(boolean scaleRestrict) {
        this.scaleRestrict = scaleRestrict;
        // Relayout because onMeasure reads this flag.
        requestLayout();
    }

    public void setSkipMeasureDrawableSize(boolean skipMeasureDrawableSize) {
        // Takes effect at the next measure pass; no relayout is requested.
        this.skipMeasureDrawableSize = skipMeasureDrawableSize;
    }

    public interface GifStateListener {
        void onStateStart();

        void onStateStop();
    }

    /**
     * Callback stored by loadImage and passed to loadGif when the play button is clicked.
     */
    private Runnable pendingCallback;

    public interface GifActionListener {
        void onTap();

        void onPlayRequested();
    }

    public StoryGifImageView(Context context) {
        super(context);
        initViews(context, null);
    }

    public StoryGifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public StoryGifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // ViewGroups skip their own drawing by default; this enables it.
        setWillNotDraw(false);

        // Children stack in the order added: thumbnail at the bottom, then the gif view, progress
        // bar, play button and finally the circle overlay on top.
        thumbnailView = new ImageView(getContext());
        {
            LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(thumbnailView, param);
        }

        int buttonSizePx = DensityUtil.dpToPx(getContext(), 68.0f);

        gifView = new GifImageView(getContext());
        {
            LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            addView(gifView, param);


            int[] attributes = new int[]{
                    android.R.attr.scaleType
            };
            // With null attrs this still returns a TypedArray that must be recycled, hence the
            // else branch.
            TypedArray a = getContext().obtainStyledAttributes(attrs, attributes);
            if (attrs != null) {
                // A value of -1 means the attribute is unset and the gif view keeps its default
                // scale type.
                int index = a.getInt(0, -1);
                if (index >= 0) {
                    gifView.setScaleType(ImageView.ScaleType.values()[index]);
                }
                a.recycle();
                a = context.obtainStyledAttributes(attrs, StyleableIds.STORY_GIF_IMAGE_VIEW);

                // The indices are positions in StyleableIds.STORY_GIF_IMAGE_VIEW and must stay in
                // step with it.
                scaleRestrict = a.getBoolean(2, false);
                circleMask = a.getBoolean(1, false);
                circleColor = a.getColor(0, 0xffffffff);
                // The play button size stays at 68dp when the attribute is absent.
                buttonSizePx = a.getDimensionPixelSize(3, buttonSizePx);
                matchHeightOnMeasure = a.getBoolean(4, false);
                a.recycle();
            } else {
                a.recycle();
            }
        }

        {
            progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
            // A max of 100 matches the percentage that progressListener reports.
            progressBar.setMax(100);

            GifProgressDrawable progressDrawable = new GifProgressDrawable();
            progressDrawable.setColors(new int[]{0xffcfcfcf, 0xffcfcfcf});
            progressBar.setProgressDrawable(progressDrawable);

            int pbSizePx = DensityUtil.dpToPx(getContext(), 35.0f);
            LayoutParams param = new RelativeLayout.LayoutParams(pbSizePx, pbSizePx);
            param.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(progressBar, param);
            // Hidden until loadGif starts a download.
            progressBar.setVisibility(View.GONE);
        }

        {
            playButton = new ImageView(getContext());
            playButton.setImageResource(R.drawable.btn_gif_play_selector);

            LayoutParams param = new RelativeLayout.LayoutParams(buttonSizePx, buttonSizePx);
            int marginPx = DensityUtil.dpToPx(getContext(), 5.0f);
            param.setMargins(0, marginPx, 0, marginPx);
            param.addRule(RelativeLayout.CENTER_IN_PARENT);

            addView(playButton, param);
            playButton.setVisibility(View.GONE);
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // clickUrl is only set by loadImage in non-autoplay mode, so before that a
                    // click does nothing.
                    if (clickUrl != null) {

                        loadGif(clickUrl, pendingCallback);

                        if (gifActionListener != null) {
                            gifActionListener.onPlayRequested();
                        }
                    }
                }
            });
        }
        // The overlay exists only when circleMask was set at inflation; loadGifFile draws the mask
        // into it.
        if (circleMask) {
            if (circleBackgroundView == null) {
                circleBackgroundView = new ImageView(context);

                LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                addView(circleBackgroundView, params);
            }
        }
    }

    private void setThumbnailImage(String url) {
        ImageLoader.getInstance().displayImage(url, thumbnailView, ImageOptions.THUMBNAIL);
    }

    public final void displayMedia(ImageMediaModel imageData, GifActionListener gifActionListener) {
        showAsGif = false;
        isLoaded = false;

        int w = imageData.getWidth();
        int h = imageData.getHeight();

        if (mediaSize == null) {
            mediaSize = new Point();
        }

        // A zero width falls back to 400x400, a 1:1 ratio, so onMeasure makes the height equal the
        // width. A nonzero width with zero height also ends up square, since onMeasure skips a
        // size with a zero side.
        if (w == 0) {
            mediaSize.set(400, 400);
        } else {
            mediaSize.set(w, h);
        }

        requestLayout();

        String imgUrl = imageData.getUrl();
        String thumbnailUrl = imageData.getThumbnailUrl();

        showAsGif = false;
        isLoaded = false;

        setGifImageListener(gifActionListener);
        loadImage(imgUrl, thumbnailUrl, null, isAutoPlayEnabled());

        if (!isAutoPlayEnabled()) {
            // When the low thumbnail URL equals the image URL, the GIF is fetched at once even
            // though autoplay is off.
            if (imageData.getThumbnailUrlLow() != null && imageData.getThumbnailUrlLow().equals(imageData.getUrl())) {
                loadGif(imageData.getUrl(), null);
            }
        }

    }

    public final void displayGif(String gifUrl, GifActionListener gifActionListener) {
        showAsGif = false;
        isLoaded = false;
        setGifImageListener(gifActionListener);
        // Always autoplays, with no thumbnail and no callback.
        loadImage(gifUrl, null, null, true);
    }

    private void setGifImageListener(final GifActionListener listener) {
        this.gifActionListener = listener;
        // A null listener leaves any previously installed click listener in place.
        if (listener != null) {
            this.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    listener.onTap();
                }
            });
        }
    }

    /**
     * @param gifUrl 반드시 Gif URL만 넘어와야 함.
     */
    public final void showGifUrl(String gifUrl) {
        this.showAsGif = true;
        this.isLoaded = false;

        loadImage(gifUrl, null, null, true);
    }

    public final void loadImage(String gifUrla, String thumbUrl, Runnable callback, boolean isAutoPlay) {
        // Only while nothing is marked loaded: hide the circle overlay, attach or detach the
        // progress bar, show the play button and thumbnail, and clear both images and currentUrl.
        if (!this.isLoaded) {
            this.pendingCallback = callback;

            if (circleBackgroundView != null) {
                // 원형 배경 이미지도 함께 감춤.
                circleBackgroundView.setVisibility(ViewGroup.INVISIBLE);
            }

            if (this.showAsGif) {
                removeView(progressBar);
            } else {
                int index = indexOfChild(progressBar);

                if (index < 0) {
                    addView(progressBar);
                }
            }

            this.playButton.setVisibility(View.VISIBLE);
            this.thumbnailView.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.GONE);
            this.gifView.setImageDrawable(null);
            this.thumbnailView.setImageDrawable(null);
            // Clearing currentUrl keeps loadGif from treating a re-requested URL as already
            // loading.
            currentUrl = null;
        }

        // Autoplay hides the play button and downloads now; otherwise the thumbnail is shown and
        // the URL waits in clickUrl for a click.
        if (isAutoPlay) {
            this.playButton.setVisibility(View.GONE);
            loadGif(gifUrla, callback);
        } else {
            if (!StringUtils.isEmpty(thumbUrl)) {
                setThumbnailImage(thumbUrl);
            }

            this.clickUrl = gifUrla;
        }
    }

    public final void loadFromUri(Uri gifUri) {
        this.playButton.setVisibility(View.GONE);

        // File(URI) accepts only absolute file URIs and throws IllegalArgumentException for
        // others.
        File cacheFile = new File(URI.create(gifUri.toString()));

        loadGifFile(cacheFile);

    }

    private static boolean isAutoPlayEnabled() {
        AppSettings.AutoPlayMode autoPlayMode = AppSettings.getInstance().getAutoPlayMode();
        // Autoplay is on for ALWAYS_AUTO, or for AUTO_ON_WIFI only while Wi-Fi is connected; any
        // other mode means no autoplay.
        boolean isAutoPlay = autoPlayMode == AppSettings.AutoPlayMode.ALWAYS_AUTO ||
                (autoPlayMode == AppSettings.AutoPlayMode.AUTO_ON_WIFI && NetworkConnectivityReceiver.isWifiConnected());
        return isAutoPlay;
    }

    final boolean isCurrentUrl(String gifUrl) {
        // A null currentUrl matches nothing, so callbacks arriving after a reset are ignored.
        return currentUrl != null && currentUrl.equals(gifUrl);
    }

    private void loadGif(String gifUrl, Runnable callback) {
        // A repeat request for the URL already loading is ignored, including its callback.
        if (isCurrentUrl(gifUrl)) {
            return;
        }

        loadStartTime = 0;
        currentUrl = gifUrl;

        playButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        if (loadingImageView == null) {
            loadingImageView = new ImageView(getContext());
            // The 10x10 params give the loader a small target; playback later reads the downloaded
            // file from the disk cache instead.
            loadingImageView.setLayoutParams(new LinearLayout.LayoutParams(10, 10));
            loadingImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }


        // Each call creates a new CacheAwareGifLoadingListener carrying this request's callback.
        ImageLoader.getInstance().displayImage(gifUrl, loadingImageView, ImageOptions.GIF, new CacheAwareGifLoadingListener(this, callback),
                progressListener);

    }

    /**
     * Base loader callbacks that update the progress bar and thumbnail only for the URI equal to
     * currentUrl. As an inner class it reads the outer view's fields, so subclasses construct it
     * with view.super().
     */
    class GifLoadingListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

        public GifLoadingListener() {
        }

        @Override public void onLoadingStarted(String imageUri, View view) {
            if (isCurrentUrl(imageUri)) {
                // Clears any previous GIF and restarts progress at 0.
                gifView.setImageDrawable(null);
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);

            }
        }

        @Override public void onLoadingFailed(String imageUri, View view,
                com.nostra13.universalimageloader.core.assist.FailReason failReason) {
            if (isCurrentUrl(imageUri)) {
                progressBar.setVisibility(View.GONE);
            }

        }

        @Override public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
            if (isCurrentUrl(imageUri)) {
                progressBar.setVisibility(View.GONE);
                thumbnailView.setVisibility(View.VISIBLE);
            }
        }

        @Override public void onLoadingCancelled(String imageUri, View view) {
            if (isCurrentUrl(imageUri)) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    private ImageLoadingProgressListener progressListener =
            new ImageLoadingProgressListener() {
                @Override public final void onProgressUpdate(String imageUri, View view, int current, int total) {
                    if (isCurrentUrl(imageUri)) {
                        try {
                            // Example: 512 of 2048 bytes gives 25. When total is 0 the float
                            // division yields infinity or NaN, which the int cast turns into
                            // Integer.MAX_VALUE or 0.
                            int percentage = (int) (current / (float) total * 100);
                            progressBar.setProgress(percentage);

                        } catch (IllegalArgumentException e) {
                            ErrorReporter.report(e, false);
                        }
                    }
                }
            };

    /**
     * {@link pl.droidsonroids.gif.GifDrawable}
     *
     * @param gifFile 캐시된 gif 파일
     * @return 디스플레이된 Drawable. 아니면 return null.
     */
    public final GifDrawable loadGifFile(File gifFile) {
        // Decodes gifFile into a GifDrawable, puts it in the gif view and returns it. It returns
        // null on any caught failure. It also returns null without decoding when circleMask is set
        // but the overlay is missing or this view has zero width.
        try {
            GifDrawable gifDrawable;

            boolean showCircleBG = true;
            if (circleMask) {
                showCircleBG = false;

                if (circleBackgroundView != null) {
                    // circle mask 를 요청했을때만 함수 진입.
                    int width = getWidth();
                    // Zero width means no layout yet, so no mask can be sized and the GIF is not
                    // shown.
                    if (width != 0) {
                        // Example: width 300 gives a 300x300 bitmap filled with circleColor, with
                        // a circle of radius 150 at (150,150) cleared to transparency, leaving a
                        // see-through disk framed by the color.
                        Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);

                        output.eraseColor(circleColor);
                        Canvas canvas1 = new Canvas(output);

                        Paint olayPaint = new Paint();
                        olayPaint.setColor(Color.TRANSPARENT);
                        olayPaint.setStyle(Paint.Style.FILL);
                        // CLEAR mode erases the pixels under the circle instead of painting over
                        // them.
                        olayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                        olayPaint.setAntiAlias(true);

                        canvas1.drawCircle(width / 2f, width / 2f, width / 2f,
                                olayPaint);

                        // setBackground exists only from API 16; older versions use the deprecated
                        // setter.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            circleBackgroundView.setBackground(new BitmapDrawable(getContext().getResources(), output));
                        } else {
                            circleBackgroundView.setBackgroundDrawable(new BitmapDrawable(getContext().getResources(), output));
                        }
                        circleBackgroundView.setImageBitmap(output);
                        circleBackgroundView.setVisibility(ViewGroup.VISIBLE);

                        showCircleBG = true;
                    }
                }
            }
            if (!showCircleBG) {
                // bg가 세팅되지 않으셨다면.. 아무것도 하지 않습니다.
                return null;
            }

            gifDrawable = new GifDrawable(gifFile);

            gifView.setImageDrawable(gifDrawable);
            // A null tag marks the GIF as shown, which pause() and play() check.
            setTag(null);


            gifDrawable.invalidateSelf();
            // Restart from the first frame; a loop count of 0 loops forever.
            gifDrawable.seekToFrame(0);
            gifDrawable.setLoopCount(0);

            return gifDrawable;
        } catch (GifIOException e) {
            Throwable t = e;
            if (gifFile != null) {
                ApplicationController.ensureInitialized();
                long available = ApplicationController.getAvailableSpace();
                t = new GifLoadingIOException("loadFileAndDisplay Failed : cacheFilePath = "
                        + gifFile.getAbsolutePath()
                        + " / available = " + available
                        + " / exist = " + gifFile.exists()
                        + " / size = " + gifFile.length()
                        + " / R:W = " + gifFile.canRead() + ":" + gifFile.canWrite(), e);
            }
            t.printStackTrace();
            ErrorReporter.report(t, true);
        } catch (IOException e) {
            e.printStackTrace();
            ErrorReporter.report(e, false);
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            ErrorReporter.report(e, true);
        } catch (Error e) {
            e.printStackTrace();
            ErrorReporter.report(e, false);
        }

        // Reached only after a caught failure.
        return null;
    }

    /**
     * Carries the diagnostic message built in loadGifFile, with the original exception as its
     * cause.
     */
    public static class GifLoadingIOException extends Exception {
        public GifLoadingIOException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int hmode = MeasureSpec.getMode(heightMeasureSpec);

        int fixedHeight = 0;
        // The parent's height is used only for EXACTLY or AT_MOST; UNSPECIFIED leaves fixedHeight
        // at 0.
        if (matchHeightOnMeasure && (hmode == MeasureSpec.EXACTLY || hmode == MeasureSpec.AT_MOST)) {
            fixedHeight = MeasureSpec.getSize(heightMeasureSpec);
        }
        if (!skipMeasureDrawableSize) {
            int width = MeasureSpec.getSize(widthMeasureSpec);

            Drawable drawable = gifView.getDrawable();
            int height;
            // Example: width 1080 and a 400x300 drawable give scale 2.7 and height 810; the same
            // scale goes into the gif view's image matrix.
            if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                float scale = ((float) width) / drawable.getIntrinsicWidth();
                height = (int) (drawable.getIntrinsicHeight() * scale);

                Matrix imageMatrix = gifView.getImageMatrix();
                imageMatrix.setScale(scale, scale);
                gifView.setImageMatrix(imageMatrix);
            } else if (mediaSize != null && mediaSize.x > 0 && mediaSize.y > 0) {
                // Without a drawable, the media size sets the ratio: 600x900 at width 1080 gives
                // 1620.
                height = (int) ((mediaSize.y * (float) width / mediaSize.x));
            } else {
                height = width;
            }

            if (scaleRestrict) {
                //layout 너비의 1.3배 ~ 0.1배 까지 만 setting 되도록 제한
                int maxHeight = (int) (width * 1.3f);
                int minHeight = (int) (width * 0.1f);
                height = Math.min(height, maxHeight);
                height = Math.max(height, minHeight);
            }

            if (fixedHeight > 0) {
                // 부모가 높이를 지정했으면 그 높이로 고정합니다.
                height = fixedHeight;
            } else {
                height = Math.min(height, Integer.MAX_VALUE);
            }
            // EXACTLY forces the RelativeLayout and its children to the chosen height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public final void pause() {
        // Pauses only a GIF already shown, marked by a null tag.
        if (getTag() == null) {
            if (gifView.getDrawable() instanceof GifDrawable) {
                ((GifDrawable) gifView.getDrawable()).pause();
            }
        }
    }

    public final void play() {

        if (getTag() != null) {
            // 태그가 남아 있으면 아직 gif 가 표시되지 않은 상태
            String url = (String) getTag();

            // The cached file is played directly if present; otherwise the GIF is downloaded again
            // through loadGif.
            File file = ImageLoader.getInstance().getDiskCache().get(url);

            if (file.exists()) {
                loadGifFile(file);
            } else {
                loadGif(url, null);
            }
        } else {
            // With the GIF shown, this resumes it; any other drawable is left alone.
            if (gifView.getDrawable() instanceof GifDrawable) {
                ((GifDrawable) gifView.getDrawable()).start();
            }
        }
    }

    public ImageView getImageView() {
        return gifView;
    }

    public Drawable getDrawable() {
        return gifView.getDrawable();
    }

    /**
     * These write straight to the gif view, replacing any GIF drawable.
     */
    public void setImageBitmap(Bitmap bitmap) {
        gifView.setImageBitmap(bitmap);
    }

    public void setImageDrawable(Drawable drawable) {
        gifView.setImageDrawable(drawable);
    }

    private long loadStartTime = 0;
}
