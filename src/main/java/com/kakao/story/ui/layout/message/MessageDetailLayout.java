/*
 * Shows one message full screen and runs a countdown that ends in a pixelation effect.
 * startCountdown opens only once layoutReady, animationReady and imageLoaded are all true. The
 * background callbacks set animationReady, and a finished non-GIF background load sets
 * imageLoaded. A 6-second timer then updates a counter and a circular progress bar. When it
 * finishes, a 1.1-second timer snapshots the message frame into capturedBitmap and shrinks it step
 * by step, blowing it back up each time. resizeCapturedBitmap and captureMessageBitmap share
 * capturedBitmap as the image shown in the background view.
 */
package com.kakao.story.ui.layout.message;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.k_2;

import com.bumptech.glide.load.engine.GlideException;
import com.kakao.story.R;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.message.MessageBgModel;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.activity.message.MessageDetailActivity;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.ui.widget.AutoResizeTextView;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.HoloCircularProgressBar;
import com.kakao.story.ui.widget.MessageBackgroundCallback;
import com.kakao.story.ui.widget.MessageFrameLayout;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.WriteMessageBgGifImageView;
import com.kakao.story.util.ViewUtils;

import databinding.MessageDetailLayoutBinding;

import target.ImageTarget;

import image.ImageLoadOptions;
import image.ImageLoader;
import image.ImageRequestListener;

import datasource.DataSourceKind;

import observer.GlobalLayoutListener;

import resources.ColorResources;

import views.ViewFinder;

import java.util.Locale;

public final class MessageDetailLayout extends BaseLayout<MessageDetailLayoutBinding> implements MessageBackgroundCallback {
    public final CircleImageView profileImage;
    public final LinearLayout wrapper;
    public final TextView senderText;
    public final AutoResizeTextView contentText;
    public final WriteMessageBgGifImageView backgroundGif;
    public final HoloCircularProgressBar progressBar;
    public final MessageFrameLayout messageFrame;
    public final TextView bombCountText;

    /**
     * Null until the first resize tick captures the frame. After that, each resize replaces it,
     * and the previous bitmap is recycled.
     */
    public Bitmap capturedBitmap;
    public ViewPropertyAnimator animator;
    public final int textColor;

    /**
     * animationStarted makes the countdown run at most once. The other three flags are the
     * preconditions startCountdown waits for.
     */
    public boolean animationStarted;
    public boolean animationReady;
    public boolean layoutReady;
    /**
     * True before the countdown starts and again after it ends; false while it runs.
     */
    public boolean countdownVisible;
    public boolean imageLoaded;

    @Override
    public final boolean hasObserver() {
        return false;
    }

    @Override
    public final void registerEventBus() {
    }

    @Override
    public final void unRegisterEventBus() {
    }

    /**
     * Redraws the text and marks the background as ready. startCountdown runs only if the other
     * flags are already set, so whichever event comes last starts the countdown.
     */
    @Override
    public final void onBackgroundReady() {
        contentText.invalidate();
        animationReady = true;
        startCountdown();
    }

    @Override
    public final void onBackgroundRestart() {
        contentText.invalidate();
        animationReady = true;
        startCountdown();
    }

    /**
     * wRatio and hRatio are pixel sizes, not ratios. The bitmap is scaled down to that size with
     * filtering, then back up to its own size without filtering, which leaves blocky pixels. For
     * example, a 1000x1100 capture passed 50 and 55 becomes 50x55 and then 1000x1100 again, in
     * 20-pixel blocks. Each call works on the already-pixelated result. Both sizes must be at
     * least 1, or createScaledBitmap throws.
     */
    public static void resizeCapturedBitmap(MessageDetailLayout layout, int wRatio, int hRatio) {
        Bitmap oldBitmap = layout.capturedBitmap;
        if (oldBitmap != null) {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(oldBitmap,
                    wRatio,
                    hRatio,
                    true
            );

            // Created before any recycling, because it reads the current bitmap's width and
            // height.
            Bitmap newBitmap = Bitmap.createScaledBitmap(scaledBitmap,
                    layout.capturedBitmap.getWidth(),
                    layout.capturedBitmap.getHeight(),
                    false
            );

            // Both the old capture and the intermediate bitmap are released right away. Only
            // newBitmap stays alive, shown in the background image view.
            layout.capturedBitmap.recycle();
            scaledBitmap.recycle();

            layout.capturedBitmap = newBitmap;

            layout.backgroundGif.getGifImageView().setImageBitmap(layout.capturedBitmap);
        }
    }

    /**
     * Needs messageFrame to be laid out with a nonzero width and height, or createBitmap throws.
     */
    public final Bitmap captureMessageBitmap() {
        Bitmap capture = Bitmap.createBitmap(messageFrame.getWidth(),
                messageFrame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(capture);
        Drawable background = messageFrame.getBackground();

        // The frame's own background is painted first, or plain white if it has none, then the
        // frame's contents are drawn over it.
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        messageFrame.draw(canvas);
        return capture;
    }

    public final void loadBackground(MessageBgModel bgModel) {
        final String bgUrl = bgModel.getValue();
        // getFileExtensionFromUrl gives an empty string when there is no extension, which falls to
        // the static-image branch. Locale.ROOT keeps "gif" from turning into a dotted-I form under
        // a Turkish default locale, which would miss the "GIF" match.
        String extension = MimeTypeMap.getFileExtensionFromUrl(bgUrl).toUpperCase(Locale.ROOT);
        StoryGifImageView gifImageView = backgroundGif;
        if ("GIF".equals(extension)) {
            gifImageView.showProgress = false;
            gifImageView.autoPlay = true;
            // The GIF path plays automatically without a progress spinner. It does not set
            // imageLoaded here.
            StoryGifImageView.loadGif(gifImageView, bgUrl, new k_2(18, this));
        } else {
            ImageLoader.load(ImageLoader.INSTANCE, getContext(), bgModel.getValue(), gifImageView.getGifImageView(), ImageLoadOptions.DEFAULT, new ImageRequestListener() {
                @Override
                public final boolean onLoadFailed(GlideException glideexception, Object obj, ImageTarget imagetarget, boolean flag) {
                    // A failed load leaves imageLoaded false, so the countdown does not start from
                    // this path.
                    return false;
                }

                @Override
                public final boolean onResourceReady(Object obj, Object obj1, ImageTarget imagetarget, DataSourceKind datasource, boolean flag) {
                    // Marking the image as loaded before calling startCountdown lets this event be
                    // the last gate that opens.
                    imageLoaded = true;
                    startCountdown();
                    return false;
                }
            }, 96);
        }
    }

    public final void startCountdown() {
        // Returns without doing anything unless all three readiness flags are set and no countdown
        // has started. Setting animationStarted right after makes any later calls do nothing.
        if (animationStarted || !layoutReady || !animationReady || !imageLoaded) {
            return;
        }
        countdownVisible = false;
        animationStarted = true;

        progressBar.setVisibility(View.VISIBLE);
        bombCountText.setVisibility(View.VISIBLE);

        // Built now but started only when the 6-second countdown finishes. It ticks every 100ms
        // for 1100ms.
        final CountDownTimer resizeTimer = new CountDownTimer(1100, 100) {
            public int tickStep;

            @Override
            public void onTick(long millisUntilFinished) {
                // The first tick takes the snapshot and hides the live text, so from then on only
                // the bitmap is visible.
                if (capturedBitmap == null) {
                    capturedBitmap = captureMessageBitmap();
                    contentText.setVisibility(View.INVISIBLE);
                }

                // Integer division turns the remaining time into a step count: about 1100ms gives
                // 11 (110x121 pixels), 500ms gives 5 (50x55), and under 100ms gives 0.
                tickStep = (int) (millisUntilFinished / 100);

                // A step of 0 would mean a zero-size bitmap, so it is skipped.
                if (tickStep < 1) {
                    return;
                }

                resizeCapturedBitmap(MessageDetailLayout.this, tickStep * 10, tickStep * 11);
            }

            @Override
            public void onFinish() {
                // The final tick may stop above the smallest step. In that case onFinish applies
                // the 10x11 size, one step, so the effect ends at its coarsest.
                if (tickStep > 1) {
                    resizeCapturedBitmap(MessageDetailLayout.this, 10, 11);
                }
            }
        };

        // Ticks every 10ms for 6 seconds so the progress bar moves smoothly.
        new CountDownTimer(6000, 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer seconds: 5999ms shows "5" and 999ms shows "0", so the counter reads 5
                // down to 0.
                bombCountText.setText(String.valueOf(millisUntilFinished / 1000));
                // Fraction left, going from 1 to 0.
                progressBar.setProgress((millisUntilFinished) / 6000f);
            }

            @SuppressLint("NewApi")
            @Override
            public void onFinish() {
                // The counter and ring fade out over one second while the pixelation timer starts
                // at once.
                countdownVisible = true;
                progressBar.setProgress(0);
                progressBar.animate().alpha(0).setDuration(1000).start();
                bombCountText.animate().alpha(0).setDuration(1000).start();
                resizeTimer.start();
            }
        }.start();
    }

    public interface ProfileClickListener {
        void onGoToProfile(ProfileModel profile);
    }

    public ProfileClickListener listener;

    public MessageDetailLayout(final MessageDetailActivity context) {
        super(context, inflateBinding(context));

        wrapper = getBinding().llWrapper;
        profileImage = getBinding().ivProfileThm;
        progressBar = getBinding().cpProgress;
        senderText = getBinding().tvSender;
        contentText = getBinding().tvContent;
        backgroundGif = getBinding().givBackground;
        messageFrame = getBinding().flMessage;
        bombCountText = getBinding().tvBombCount;
        // True before the countdown runs. startCountdown clears it and the countdown's onFinish
        // sets it again.
        countdownVisible = true;
        getView().getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
        textColor = ColorResources.ColorResolver.getColor(context, R.color.text_type0);

        // The same value is used as both the top and bottom limit for the auto-resizing text.
        int margin = ViewUtils.applyDimension(context, 1, 90);

        contentText.setViewTop(margin);
        contentText.setViewBottom(margin);
    }

    // Inflates the detail layout and binds its required child views.
    private static MessageDetailLayoutBinding inflateBinding(MessageDetailActivity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.message_detail_activity, null, false);
        // As in the other bindings, id names the view being checked, and the exception message
        // reports it.
        int id = R.id.cp_progress;
        HoloCircularProgressBar progressBar = (HoloCircularProgressBar) ViewFinder.findChildViewById(R.id.cp_progress, view);
        if (progressBar != null) {
            id = R.id.fl_message;
            MessageFrameLayout messageFrame = (MessageFrameLayout) ViewFinder.findChildViewById(R.id.fl_message, view);
            if (messageFrame != null) {
                id = R.id.giv_background;
                WriteMessageBgGifImageView backgroundGif = (WriteMessageBgGifImageView) ViewFinder.findChildViewById(R.id.giv_background, view);
                if (backgroundGif != null) {
                    id = R.id.iv_profile_thm;
                    CircleImageView profileImage = (CircleImageView) ViewFinder.findChildViewById(R.id.iv_profile_thm, view);
                    if (profileImage != null) {
                        id = R.id.ll_wrapper;
                        LinearLayout wrapper = (LinearLayout) ViewFinder.findChildViewById(R.id.ll_wrapper, view);
                        if (wrapper != null) {
                            id = R.id.pb_loading;
                            // Required for the binding, but not kept in a field here.
                            StoryLoadingProgress loadingProgress = (StoryLoadingProgress) ViewFinder.findChildViewById(R.id.pb_loading, view);
                            if (loadingProgress != null) {
                                id = R.id.tv_bomb_count;
                                TextView bombCountText = (TextView) ViewFinder.findChildViewById(R.id.tv_bomb_count, view);
                                if (bombCountText != null) {
                                    id = R.id.tv_content;
                                    AutoResizeTextView contentText = (AutoResizeTextView) ViewFinder.findChildViewById(R.id.tv_content, view);
                                    if (contentText != null) {
                                        id = R.id.tv_sender;
                                        TextView senderText = (TextView) ViewFinder.findChildViewById(R.id.tv_sender, view);
                                        if (senderText != null) {
                                            return new MessageDetailLayoutBinding((ScrollView) view, progressBar, messageFrame, backgroundGif, profileImage, wrapper, loadingProgress, bombCountText, contentText, senderText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nine lookups failed.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
