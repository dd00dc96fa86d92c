package com.kakao.rensario.image.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that shows the frames of an animated image (a FrameDecoder) and steps through them
 * with each frame's duration, playing the image's sound, if any, when it starts.
 */
public class AnimatedItemImageView extends ImageView implements ImageTarget {

    /** A task that belongs to one frame of the animation. */
    public abstract static class DelayedTask implements Runnable {
        public final int frameIndex;

        public DelayedTask(int frameIndex) {
            this.frameIndex = frameIndex;
        }
    }

    /** Told when the shown image or frame changes. */
    public interface OnIndexChangeListener {
        void onContainerChanged(ImageTarget imageTarget, int index);
    }

    /** Told when a new frame has been set and must be drawn. */
    public interface OnFrameChangedListener {
        void onFrameChanged(ImageTarget imageTarget, int index);
    }

    /** Told when the animation starts and when it has played its loops. */
    public interface Listener {
        default void onAnimationStart(AnimatedItemImageView view) {
        }

        default void onAnimationEnd(AnimatedItemImageView view) {
        }
    }

    /** Size given in the layout, 0 where none was given. */
    public int fixedWidth;
    public int fixedHeight;
    /** Inset, in pixels, kept free around the image. */
    public int size_px;
    /** When set, the index listener hears of every frame change, not only of a new image. */
    public boolean containerChanged;
    /** True while there is no image to show. */
    public boolean missing = true;
    public SoundPlayer soundPlayer;
    public String soundPath;

    public FrameDecoder animatedImage;
    public int currentIndex;
    public int minLoopCount;
    public int loops;
    public boolean running;
    public final Rect frameBounds = new Rect();
    /** Starts the animation as soon as a new image is set. */
    public boolean startAnimationWhenImageLoaded = true;
    /** Plays the image's sound each time the animation starts, not only on playSound. */
    public boolean autoSoundPlay;
    public Listener animationListener;
    public OnIndexChangeListener indexChangeListener;
    public DelayedTask pendingStep;

    public AnimatedItemImageView(Context context) {
        super(context);
    }

    public AnimatedItemImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedItemImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Loops to play before the animation stops by itself; 0 plays until stopped. */
    public void setMinLoopCount(int count) {
        minLoopCount = count;
    }

    public void setStartAnimationWhenImageLoaded(boolean start) {
        startAnimationWhenImageLoaded = start;
    }

    public void enableAutoSoundPlay(boolean enable) {
        autoSoundPlay = enable;
    }

    public void setOnAnimationListener(Listener listener) {
        animationListener = listener;
    }

    public void setOnIndexChangeListener(OnIndexChangeListener listener) {
        indexChangeListener = listener;
    }

    public FrameDecoder getAnimatedImage() {
        return animatedImage;
    }

    /** Shows the first frame of the image, or clears the view for null. */
    @Override
    public void setAnimatedImage(FrameDecoder image) {
        stopAnimation();
        FrameDecoder old = animatedImage;
        animatedImage = image;
        currentIndex = 0;
        if (old != null && old != image) {
            old.frameCache.clear();
        }
        if (image == null) {
            missing = true;
            setImageDrawable(null);
            return;
        }
        missing = false;
        showFrame(0);
        requestLayout();
        if (indexChangeListener != null) {
            indexChangeListener.onContainerChanged(this, 0);
        }
        if (startAnimationWhenImageLoaded) {
            startAnimation();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (bm != null) {
            missing = false;
        }
    }

    /** Decodes and shows the frame at index; false when it can't be decoded. */
    public boolean showFrame(int index) {
        FrameDecoder image = animatedImage;
        if (image == null) {
            return false;
        }
        try {
            DecodedFrame frame = image.decodeFrame(index);
            currentIndex = frame.index;
            super.setImageBitmap(frame.bitmap);
            if (containerChanged && indexChangeListener != null) {
                indexChangeListener.onContainerChanged(this, currentIndex);
            }
            return true;
        } catch (ImageDecode.FrameDecodeException e) {
            animatedImage = null;
            missing = true;
            setImageDrawable(null);
            return false;
        }
    }

    private final class FrameStep extends DelayedTask {
        FrameStep(int frameIndex) {
            super(frameIndex);
        }

        @Override
        public void run() {
            if (!running || pendingStep != this) {
                return;
            }
            step(frameIndex);
        }
    }

    void step(int index) {
        FrameDecoder image = animatedImage;
        if (image == null || !showFrame(index)) {
            stopAnimation();
            return;
        }
        int duration = 0;
        DecodedFrame frame = image.frameCache.get(currentIndex);
        if (frame != null) {
            duration = frame.duration;
        }
        int next = currentIndex + 1;
        if (next >= image.getFrameCount()) {
            loops++;
            if (minLoopCount > 0 && loops >= minLoopCount) {
                running = false;
                pendingStep = null;
                if (animationListener != null) {
                    animationListener.onAnimationEnd(this);
                }
                return;
            }
            next = 0;
        }
        pendingStep = new FrameStep(next);
        // GIFs often give 0 or 10 ms frames; browsers show those at 100 ms.
        postDelayed(pendingStep, duration <= 10 ? 100 : duration);
    }

    @Override
    public void startAnimation() {
        if (running) {
            return;
        }
        if (autoSoundPlay) {
            playSound();
        }
        FrameDecoder image = animatedImage;
        if (image == null || !image.isAnimated()) {
            return;
        }
        running = true;
        loops = 0;
        if (animationListener != null) {
            animationListener.onAnimationStart(this);
        }
        pendingStep = new FrameStep(currentIndex);
        post(pendingStep);
    }

    @Override
    public void stopAnimation() {
        running = false;
        DelayedTask step = pendingStep;
        pendingStep = null;
        if (step != null) {
            removeCallbacks(step);
        }
    }

    /** Plays the image again from its first frame. */
    public void resetState() {
        stopAnimation();
        if (animatedImage != null) {
            showFrame(0);
            startAnimation();
        }
    }

    /** Plays the image's sound, if it has one and sounds may play now. */
    public void playSound() {
        SoundPlayer player = soundPlayer;
        if (player != null && soundPath != null && player.canPlay()) {
            player.play(soundPath);
        }
    }

    /** Stops and drops the image, its sound and any background. */
    public void resetImage() {
        setAnimatedImage(null);
        setBackgroundResource(0);
        soundPath = null;
    }

    @Override
    public void setPlayMethod(SoundPlayer player) {
        soundPlayer = player;
    }

    @Override
    public void setSoundPath(String path) {
        soundPath = path;
    }

    /** Redraws the part of the view that a frame changed. */
    public void updateFrameBounds(int left, int top, int right, int bottom) {
        frameBounds.set(left, top, right, bottom);
        invalidate(left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (fixedWidth <= 0 && fixedHeight <= 0) {
            return;
        }
        int width = fixedWidth;
        int height = fixedHeight;
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // Only one side given: the other follows the image's aspect ratio.
            if (width <= 0) {
                width = height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
            } else if (height <= 0) {
                height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            }
        }
        setMeasuredDimension(width > 0 ? width : getMeasuredWidth(), height > 0 ? height : getMeasuredHeight());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (size_px > 0) {
            setPadding(size_px, size_px, size_px, size_px);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
        SoundPlayer player = soundPlayer;
        if (player != null) {
            player.stop();
        }
    }
}
