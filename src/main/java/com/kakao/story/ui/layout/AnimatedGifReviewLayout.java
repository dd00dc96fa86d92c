/*
 * Previews recorded GIF frames as an endless animation and offers speed and repeat controls. The
 * caller sets gifData and calls playFrames, which stops any current animation, builds a new
 * AnimationDrawable from ten frames, and syncs the repeat and speed widgets with gifData.looping
 * and speedIndex. The speed control cycles speedIndex, flashes its label and reports the new index
 * through callback. The repeat control only reports the tap, and its look changes on the next
 * playFrames.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.story.ui.feature.media.GifReviewData;

import com.kakao.story.R;
import com.kakao.story.ui.activity.media.MediaTargetType;

public class AnimatedGifReviewLayout extends BaseLayout {
    public interface ReviewCallback {
        void onChangeSpeed(int speedIndex);

        void onToggleRepeat();
    }

    public ReviewCallback callback;

    public ImageView reviewImage;

    public GifReviewData gifData;

    public final TextView speedText;
    public final TextView repeatText;
    public final ImageButton repeatButton;
    public final LinearLayout repeatLayout;

    /**
     * An index into speedLabels, from 0 to 3, starting at 0 ("1x").
     */
    public int speedIndex;
    public final String[] speedLabels = {"1x", "2x", "3x", "4x"};
    public final LinearLayout speedLayout;
    public final TextView currentSpeedText;
    public Runnable fadeRunnable = new Runnable() {
        @Override
        public void run() {
            currentSpeedText.setAlpha(1);
            currentSpeedText.animate().alpha(0).setInterpolator(new AccelerateInterpolator()).start();
        }
    };


    public AnimatedGifReviewLayout(Context context, MediaTargetType targetType) {
        super(context, R.layout.animated_gif_review_activity);

        reviewImage = (ImageView) findViewById(R.id.iv_review);

        speedText = (TextView) findViewById(R.id.bt_speed);

        speedLayout = (LinearLayout) findViewById(R.id.ll_speed);
        // currentSpeedText is assigned a few lines later but read only at click time, after the
        // constructor has finished. Example: index 3 becomes (3 + 1) % 4 = 0, which wraps back to
        // "1x".
        speedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speedIndex = (speedIndex + 1) % 4;
                currentSpeedText.setText(speedLabels[speedIndex]);
                // A zero delay runs the fade on the next animation frame.
                currentSpeedText.postOnAnimationDelayed(fadeRunnable, 0L);
                if (callback != null) {
                    callback.onChangeSpeed(speedIndex);
                }
            }
        });
        currentSpeedText = (TextView) findViewById(R.id.tv_current_speed);

        repeatButton = (ImageButton) findViewById(R.id.ib_repeat);
        repeatButton.setSelected(false);
        repeatLayout = (LinearLayout) findViewById(R.id.ll_repeat);
        repeatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onToggleRepeat();
                }
            }
        });
        repeatText = (TextView) findViewById(R.id.tv_repeat_text);
    }

    @Override
    public boolean hasObserver() {
        return false;
    }

    @Override
    public void registerEventBus() {

    }

    @Override
    public void unRegisterEventBus() {

    }


    /**
     * Needs gifData to be set with at least ten frames, because indices 0 to 9 are read
     * unconditionally.
     */
    public void playFrames() {
        // The cast expects the current drawable to be null or an AnimationDrawable. Stopping and
        // clearing the old one keeps two animations from running on the view.
        AnimationDrawable currentAnim = (AnimationDrawable) reviewImage.getDrawable();
        if (currentAnim != null) {
            currentAnim.stop();
            reviewImage.setImageDrawable(null);
        }

        GifReviewData gifData = this.gifData;
        Context context = getContext();
        int delayDuration = GifReviewData.getFrameDelay(gifData.frameDuration);

        AnimationDrawable anim = new AnimationDrawable();
        anim.setOneShot(false);
        // Adds list indices 0 to 9 in order, each shown for delayDuration.
        for (int i = 1; i <= 10; i++) {
            Bitmap frame = gifData.frames.get(i - 1);
            anim.addFrame(new BitmapDrawable(context.getResources(), frame), delayDuration);
        }
        // Looping appends indices 8 down to 1, giving 0..9,8..1, which is 18 frames. Because the
        // animation repeats, playback bounces back and forth without showing the first or last
        // frame twice.
        if (gifData.looping) {
            for (int i = 9; i >= 2; i--) {
                Bitmap frame = gifData.frames.get(i - 1);
                anim.addFrame(new BitmapDrawable(context.getResources(), frame), delayDuration);
            }
        }
        reviewImage.setImageDrawable(anim);
        final AnimationDrawable finalAnim = anim;
        // Posting defers start until after the view has taken the new drawable.
        reviewImage.post(new Runnable() {
            @Override
            public void run() {
                finalAnim.start();
            }
        });
        // Keeps the repeat button, its text and the speed label matching the data just played.
        final boolean looping = gifData.looping;
        repeatButton.setSelected(looping);
        repeatText.setText(looping ? R.string.message_gif_repeat_on : R.string.message_gif_repeat_off);
        repeatText.setSelected(looping);
        speedText.setText(speedLabels[speedIndex]);
    }
}
