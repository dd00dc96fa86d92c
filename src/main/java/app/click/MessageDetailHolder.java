/*
 * Shows one message full screen and runs a timed self-destruct effect on it: a six-second
 * countdown with a progress ring and a seconds label, then a pixelating shrink of a snapshot of
 * the message. The countdown starts only when sizeReady, animReady and imageReady are all true and
 * started is still false. animReady is set by onFinished or onImageReady and imageReady by a
 * successful non-GIF background load, and each of these calls startCountdown after setting its
 * flag. During the shrink, snapshot holds the current image, which scaleBitmap replaces and shows
 * in the background view.
 */
package app.click;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Locale;

import androidx.appcompat.widget.s0_2;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.load.engine.GlideException;
import com.kakao.story.R;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.message.MessageBgModel;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.activity.message.MessageDetailActivity;
import com.kakao.story.ui.widget.AutoResizeTextView;
import com.kakao.story.ui.widget.CircleImageView;
import com.kakao.story.ui.widget.HoloCircularProgressBar;
import com.kakao.story.ui.widget.ImageReadyCallback;
import com.kakao.story.ui.widget.MessageFrameLayout;
import com.kakao.story.ui.widget.StoryLoadingProgress;
import com.kakao.story.ui.widget.WriteMessageBgGifImageView;
import com.kakao.story.util.ViewUtils;

import app.feed.ui.BaseLayout;
import com.bumptech.glide.request.RequestListener;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import app.ui.binding.MessageDetailBinding;
import compat.ColorResources;
import com.bumptech.glide.load.DataSource;
import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.request.target.Target;

public final class MessageDetailHolder extends BaseLayout<MessageDetailBinding>
        implements ImageReadyCallback {

    public final LinearLayout wrapper;
    public final CircleImageView profileThumb;
    public final HoloCircularProgressBar progressBar;
    public final TextView senderView;
    public final AutoResizeTextView contentView;
    public final WriteMessageBgGifImageView bgView;
    public final MessageFrameLayout messageLayout;
    public final TextView bombCountView;

    /**
     * Resolved once in the constructor from the text_type0 color resource.
     */
    public final int bgColor;
    public ProfileListener listener;
    /**
     * True while no countdown runs: set in the constructor, cleared when the countdown starts, and
     * set again when the six seconds end, just before the shrink begins.
     */
    public boolean idle;
    public ViewPropertyAnimator animator;
    /**
     * Null until the first shrink tick; each scaleBitmap call then recycles the bitmap held here
     * and stores its replacement, so an older reference must not be drawn.
     */
    public Bitmap snapshot;
    /**
     * These three flags and started gate startCountdown; once started is true, no code here clears
     * it, so the countdown runs at most once per holder.
     */
    public boolean sizeReady;
    public boolean animReady;
    public boolean imageReady;
    public boolean started;

    public MessageDetailHolder(final MessageDetailActivity context) {
        super((Context) context, inflateBinding(context));

        final LinearLayout wrapper = this.getBinding().llWrapper;
        Intrinsics.checkNotNullExpressionValue(wrapper, "llWrapper");
        this.wrapper = wrapper;
        final CircleImageView profileThumb = this.getBinding().ivProfileThm;
        Intrinsics.checkNotNullExpressionValue(profileThumb, "ivProfileThm");
        this.profileThumb = profileThumb;
        final HoloCircularProgressBar progressBar = this.getBinding().cpProgress;
        Intrinsics.checkNotNullExpressionValue(progressBar, "cpProgress");
        this.progressBar = progressBar;
        final TextView senderView = this.getBinding().tvSender;
        Intrinsics.checkNotNullExpressionValue(senderView, "tvSender");
        this.senderView = senderView;
        final AutoResizeTextView contentView = this.getBinding().tvContent;
        Intrinsics.checkNotNullExpressionValue(contentView, "tvContent");
        this.contentView = contentView;
        final WriteMessageBgGifImageView bgView = this.getBinding().givBackground;
        Intrinsics.checkNotNullExpressionValue(bgView, "givBackground");
        this.bgView = bgView;
        final StoryLoadingProgress pbLoading = this.getBinding().pbLoading;
        Intrinsics.checkNotNullExpressionValue(pbLoading, "pbLoading");
        final MessageFrameLayout messageLayout = this.getBinding().flMessage;
        Intrinsics.checkNotNullExpressionValue(messageLayout, "flMessage");
        this.messageLayout = messageLayout;
        final TextView bombCountView = this.getBinding().tvBombCount;
        Intrinsics.checkNotNullExpressionValue(bombCountView, "tvBombCount");
        this.bombCountView = bombCountView;
        this.idle = true;
        // The listener runs after each layout pass of the root and keeps the wrapper's minimum
        // height equal to the root's height.
        final ViewTreeObserver viewTreeObserver = this.getView().getViewTreeObserver();
        final GlobalLayoutHeightSync onGlobalLayoutListener = new GlobalLayoutHeightSync(this);
        viewTreeObserver.addOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) onGlobalLayoutListener);
        final Object lock = ColorResources.LOCK;
        this.bgColor = ColorResources.ColorResolver.getColor(context, R.color.text_type0);
        // One pixel value, converted from 90 by ViewUtils.toPixels, is passed to both setViewTop
        // and setViewBottom of the auto-resizing content text.
        final int k = ViewUtils.toPixels((Context) context, 1, 90.0f);
        this.contentView.setViewTop(k);
        this.contentView.setViewBottom(k);
    }

    /**
     * Children are checked in a fixed order and id follows the one being checked, so the exception
     * names the first missing child; the root must be a ScrollView or the cast fails.
     */
    private static MessageDetailBinding inflateBinding(MessageDetailActivity context) {
        Intrinsics.checkNotNullParameter(((Context) context), "context");
        final View inflate = LayoutInflater.from((Context) context).inflate(R.layout.message_detail_activity, null, false);
        int id = R.id.cp_progress;
        final HoloCircularProgressBar cpProgress = (HoloCircularProgressBar) ViewBindings.findChildViewById(inflate, R.id.cp_progress);
        if (cpProgress != null) {
            id = R.id.fl_message;
            final MessageFrameLayout flMessage = (MessageFrameLayout) ViewBindings.findChildViewById(inflate, R.id.fl_message);
            if (flMessage != null) {
                id = R.id.giv_background;
                final WriteMessageBgGifImageView givBackground = (WriteMessageBgGifImageView) ViewBindings.findChildViewById(inflate, R.id.giv_background);
                if (givBackground != null) {
                    id = R.id.iv_profile_thm;
                    final CircleImageView ivProfileThm = (CircleImageView) ViewBindings.findChildViewById(inflate, R.id.iv_profile_thm);
                    if (ivProfileThm != null) {
                        id = R.id.ll_wrapper;
                        final LinearLayout llWrapper = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.ll_wrapper);
                        if (llWrapper != null) {
                            id = R.id.pb_loading;
                            final StoryLoadingProgress pbLoading = (StoryLoadingProgress) ViewBindings.findChildViewById(inflate, R.id.pb_loading);
                            if (pbLoading != null) {
                                id = R.id.tv_bomb_count;
                                final TextView tvBombCount = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_bomb_count);
                                if (tvBombCount != null) {
                                    id = R.id.tv_content;
                                    final AutoResizeTextView tvContent = (AutoResizeTextView) ViewBindings.findChildViewById(inflate, R.id.tv_content);
                                    if (tvContent != null) {
                                        id = R.id.tv_sender;
                                        final TextView tvSender = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_sender);
                                        if (tvSender != null) {
                                            return new MessageDetailBinding((ScrollView) inflate, cpProgress, flMessage, givBackground, ivProfileThm, llWrapper, pbLoading, tvBombCount, tvContent, tvSender);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        final String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * hasObserver is false and both hooks are empty, so the holder joins no event bus.
     */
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
     * Redraws the content text, marks the animation side ready, and tries to start the countdown,
     * which goes ahead only if the other flags are set too.
     */
    @Override
    public final void onFinished() {
        this.contentView.invalidate();
        this.animReady = true;
        this.startCountdown();
    }

    /**
     * Draws the message layout at its current size into a new ARGB_8888 bitmap: first its
     * background, or opaque white (-1 as an ARGB int) when it has none, then the layout itself on
     * top. The layout must already have a nonzero width and height, since Bitmap.createBitmap
     * rejects zero sizes.
     */
    public final Bitmap captureSnapshot() {
        final MessageFrameLayout messageLayout = this.messageLayout;
        final Bitmap bitmap = Bitmap.createBitmap(this.messageLayout.getWidth(), this.messageLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        final Canvas canvas = new Canvas(bitmap);
        final Drawable background = messageLayout.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(-1);
        }
        messageLayout.draw(canvas);
        return bitmap;
    }

    /**
     * The URL's extension, compared case-insensitively to "GIF", picks the loader. Only a
     * successful background load sets imageReady; if that load fails, the flag stays false and
     * the countdown does not start.
     */
    public final void applyBackground(final MessageBgModel value) {
        final String value2 = value.getValue();
        final String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(value2);
        Intrinsics.checkNotNull(fileExtensionFromUrl);
        // Upper-casing with Locale.ROOT keeps the check independent of the device language, so
        // "gif", "Gif" and "GIF" all take the GIF branch.
        final String upperCase = fileExtensionFromUrl.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
        final boolean isGif = Intrinsics.areEqual(upperCase, "GIF");
        final StoryGifImageView bgView = this.bgView;
        if (isGif) {
            Intrinsics.checkNotNull(value2);
            final s0_2 callback = new s0_2(23, this);
            bgView.isUri = false;
            bgView.shouldReload = true;
            bgView.loadGif(value2, null, callback, true, null);
        }
        else {
            // Non-GIF URLs load through Glide into the view's inner image view with
            // argbDataOptions; the listener only watches the result.
            ImageLoader.loadImageDefaults(ImageLoader.INSTANCE, getContext(), value.getValue(), bgView.getGifImageView(), ImageOptions.argbDataOptions, new RequestListener() {
                @Override
                public final boolean onLoadFailed(final GlideException ex, final Object model, final Target target, final boolean isFirstResource) {
                    // Returning false leaves Glide to handle the failure on the target in its
                    // usual way.
                    return false;
                }

                @Override
                public final boolean onResourceReady(final Object resource, final Object model, final Target target, final DataSource dataSource, final boolean isFirstResource) {
                    final MessageDetailHolder holder = MessageDetailHolder.this;
                    // The flag is set before startCountdown so this call can be the one that finds
                    // every gate open. Returning false afterwards lets Glide put the image into
                    // the view as usual.
                    holder.imageReady = true;
                    holder.startCountdown();
                    return false;
                }
            }, 96);
        }
    }

    /**
     * Checks each gate in turn and returns quietly if any is unmet, so every readiness callback
     * can call it. Only the first call that finds sizeReady, animReady and imageReady true with
     * started still false does any work.
     */
    public final void startCountdown() {
        if (!this.started) {
            if (this.sizeReady) {
                if (this.animReady) {
                    if (this.imageReady) {
                        // started is set before the timers are built, so a readiness callback
                        // arriving later stops at the first check.
                        this.idle = false;
                        this.started = true;
                        this.progressBar.setVisibility(View.VISIBLE);
                        this.bombCountView.setVisibility(View.VISIBLE);
                        // After the countdown, the message snapshot is shrunk and scaled back up step by step
                        final CountDownTimer shrinkTimer = new CountDownTimer(1100L, 100L) {
                            // Step count seen by the most recent tick, read in onFinish.
                            public int remainingSteps;

                            @Override
                            public final void onFinish() {
                                // A tick with one step left has already scaled to 10x11, the
                                // smallest size; this final pass covers a run whose last tick saw
                                // more steps left.
                                if (remainingSteps > 1) {
                                    MessageDetailHolder.scaleBitmap(MessageDetailHolder.this, 10, 11);
                                }
                            }

                            @Override
                            public final void onTick(long millisUntilFinished) {
                                final MessageDetailHolder holder = MessageDetailHolder.this;
                                // The snapshot is taken once, on the first tick, and the live text
                                // is hidden from then on, so the scaled image in the background
                                // view stands in for it.
                                if (holder.snapshot == null) {
                                    holder.snapshot = holder.captureSnapshot();
                                    holder.contentView.setVisibility(View.INVISIBLE);
                                }
                                // Integer division gives the whole 100 ms steps left: 1000 ms
                                // gives 10, so the snapshot is shrunk to 100x110 and stretched
                                // back; 250 ms gives 2, or 20x22. Fewer steps give a smaller
                                // intermediate and coarser blocks.
                                final int steps = (int) (millisUntilFinished / 100);
                                remainingSteps = steps;
                                // With under 100 ms left the step count is 0, and scaling to a
                                // zero size would throw, so the tick does nothing.
                                if (steps < 1) {
                                    return;
                                }
                                MessageDetailHolder.scaleBitmap(holder, steps * 10, steps * 11);
                            }
                        };
                        // Runs six seconds with a 10 ms tick; its onFinish starts shrinkTimer, so
                        // that timer has to exist first.
                        final CountDownTimer countdown = new CountDownTimer(6000L, 10L) {
                            @Override
                            @SuppressLint("NewApi")
                            public final void onFinish() {
                                final MessageDetailHolder holder = MessageDetailHolder.this;
                                // The holder turns idle before the shrink starts; the two
                                // one-second fades and the shrink then run together.
                                holder.idle = true;
                                holder.progressBar.setProgress(0.0f);
                                holder.progressBar.animate().alpha(0.0f).setDuration(1000L).start();
                                holder.bombCountView.animate().alpha(0.0f).setDuration(1000L).start();
                                shrinkTimer.start();
                            }

                            @Override
                            public final void onTick(long millisUntilFinished) {
                                final MessageDetailHolder holder = MessageDetailHolder.this;
                                // Whole seconds left, rounded down: 5999 ms shows "5", and the
                                // last second shows "0".
                                holder.bombCountView.setText(String.valueOf(millisUntilFinished / 1000));
                                // Fraction of the six seconds still left: 3000 ms gives 0.5, so
                                // the ring empties as time runs out.
                                holder.progressBar.setProgress((float) millisUntilFinished / 6000);
                            }
                        };
                        countdown.start();
                    }
                }
            }
        }
    }

    /**
     * Same steps as onFinished.
     */
    @Override
    public final void onImageReady() {
        this.contentView.invalidate();
        this.animReady = true;
        this.startCountdown();
    }

    public interface ProfileListener {
        void onGoToProfile(final ProfileModel p0);
    }

    /**
     * Pixelates the snapshot in two passes: a filtered shrink to the target size, then an
     * unfiltered stretch back to the snapshot's own size, which turns each small pixel into a
     * visible block. The old snapshot and the small copy are both recycled, and the new full-size
     * bitmap is stored and shown in the background view's image view. Does nothing while no
     * snapshot exists.
     */
    public static final void scaleBitmap(MessageDetailHolder holder, int targetWidth, int targetHeight) {
        Bitmap scaled1 = holder.snapshot;
        if (scaled1 != null) {
            Bitmap scaled2 = Bitmap.createScaledBitmap(scaled1, targetWidth, targetHeight, true);
            Intrinsics.checkNotNullExpressionValue(scaled2, "createScaledBitmap(...)");

            Bitmap snapshot = holder.snapshot;
            Intrinsics.checkNotNull(snapshot);
            int width = snapshot.getWidth();

            Bitmap snapshot2 = holder.snapshot;
            Intrinsics.checkNotNull(snapshot2);
            // Unfiltered scaling copies the nearest pixel, so the blocks keep hard edges instead
            // of blurring.
            Bitmap finalScaled = Bitmap.createScaledBitmap(scaled2, width, snapshot2.getHeight(), false);
            Intrinsics.checkNotNullExpressionValue(finalScaled, "createScaledBitmap(...)");

            Bitmap snapshot3 = holder.snapshot;
            Intrinsics.checkNotNull(snapshot3);
            // Recycled only after finalScaled exists, because the stretch back reads this bitmap's
            // width and height.
            snapshot3.recycle();

            scaled2.recycle();

            holder.snapshot = finalScaled;
            ImageView imageView = holder.bgView.getGifImageView();
            Bitmap newSnapshot = holder.snapshot;
            imageView.setImageBitmap(newSnapshot);
        }
    }
}
