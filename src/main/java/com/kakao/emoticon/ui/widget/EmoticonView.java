/*
 * Image view that shows one emoticon or its thumbnail, loading both through EmoticonResourceLoader
 * and acting as the loader's dialog callback. loadEmoticon and loadThumb record the parameters and
 * the load type. onAttachedToWindow repeats that load when the view sits in a RecyclerView, so a
 * view that is detached and attached again gets its content back. onDismiss and onComplete set
 * resetPending and forward to the caller's callback; after that, reloads pass no callback. Hiding
 * the view stops both the animation and the sound.
 */
package com.kakao.emoticon.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.kakao.rensario.image.lib.AnimatedItemImageView;
import com.kakao.rensario.image.lib.SoundPlayer;
import com.kakao.emoticon.KakaoEmoticon;
import com.kakao.emoticon.controller.EmoticonResourceLoader;
import com.kakao.emoticon.model.EmoticonViewParam;
import app.emoticon.EmoticonLoadRequest;
import app.emoticon.EmoticonViewType;
import emoticon2.EmoticonDialogCallback;
import emoticon.tab.TabClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class EmoticonView extends AnimatedItemImageView implements EmoticonDialogCallback {
    public static final int DEFAULT_DIMENSION = 0;
    public EmoticonDialogCallback callback;
    public boolean childOfRecyclerView;
    public EmoticonViewParam viewParam;
    /**
     * Set by onDismiss/onComplete and cleared by each new load; while true, reloads on reattach
     * run without a callback.
     */
    public boolean resetPending;
    public EmoticonViewType loadType;

    public EmoticonView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
        setOnLongClickListener(new EmptyMessageView(this));
    }

    public EmoticonView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resetPending = false;
        if (KakaoEmoticon.enabled) {
            // Index 0 is layout_width and index 1 is layout_height, in the order of this array.
            // getLayoutDimension returns negative values for match_parent and wrap_content, so
            // only explicit sizes pass the > 0 check; e.g. width 48dp with height wrap_content
            // sets fixedWidth to 48dp in pixels and fixedHeight to 0.
            final TypedArray ta = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_width, android.R.attr.layout_height});
            int mWidth = 0;
            int mHeight = 0;

            try {
                final int widthD = 0;
                if (ta.getLayoutDimension(widthD, -1) > 0) {
                    mWidth = ta.getDimensionPixelSize(widthD, -1);
                }
                final int heightD = 1;
                if (ta.getLayoutDimension(heightD, -1) > 0) {
                    mHeight = ta.getDimensionPixelSize(heightD, -1);
                }
                ta.recycle();
                // Fixed sizes stay unchanged unless at least one dimension was explicit, and any
                // exception while reading the attributes leaves them as they were.
                if (mWidth > 0 || mHeight > 0) {
                    fixedWidth = mWidth;
                    fixedHeight = mHeight;
                }
            } catch (final Exception ignored) {
            }
        }
        setOnLongClickListener(new EmptyMessageView(this));
    }

    public EmoticonView(final Context context) {
        super(context);
    }

    @Override public final void onDismiss() {
        resetPending = true;
        final EmoticonDialogCallback dialogCallback = callback;
        if (dialogCallback != null) {
            dialogCallback.onDismiss();
        }
    }

    @Override public final void onComplete() {
        resetPending = true;
        final EmoticonDialogCallback dialogCallback = callback;
        if (dialogCallback != null) {
            dialogCallback.onComplete();
        }
    }

    @Override
    public final void stopAnimation() {
        super.stopAnimation();
        final SoundPlayer soundPlayer = this.soundPlayer;
        if (soundPlayer != null) {
            soundPlayer.stop();
        }
    }

    /**
     * The previous bitmap is cleared only when the parameters differ by equals(), so loading the
     * same emoticon again keeps the current image on screen.
     */
    public final void loadEmoticon(final EmoticonViewParam param, final EmoticonDialogCallback dialogCallback) {
        setLongClickable(true);
        setOnClickListener(new TabClickListener(1, this, param, null));
        if (viewParam != null && !viewParam.equals(param)) {
            setImageBitmap(null);
            resetImage();
        }
        loadType = EmoticonViewType.EMOTICON;
        resetPending = false;
        viewParam = param;
        callback = dialogCallback;
        EmoticonResourceLoader.INSTANCE.getClass();
        EmoticonResourceLoader.loadEmoticon(this, param, this);
    }

    /**
     * A thumbnail load always clears the image, disables long click and carries no callback.
     */
    public final void loadThumb(final EmoticonViewParam param) {
        loadType = EmoticonViewType.THUMB;
        setLongClickable(false);
        resetImage();
        resetPending = false;
        viewParam = param;
        callback = null;
        EmoticonResourceLoader.INSTANCE.getClass();
        Intrinsics.checkNotNullParameter(param, "viewParam");
        EmoticonResourceLoader.loadImage(this, new EmoticonLoadRequest(param, EmoticonViewType.THUMB), this);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reattaching inside a RecyclerView repeats the last load; if no load type has been
        // recorded yet, nothing happens.
        if (childOfRecyclerView && viewParam != null && loadType != null) {

            if (loadType == EmoticonViewType.EMOTICON) {
                final EmoticonResourceLoader instance = EmoticonResourceLoader.INSTANCE;
                final EmoticonViewParam viewParam = this.viewParam;
                // After the dialog was dismissed or completed, no callback is passed, so this
                // reload does not reach the caller's callback again.
                final EmoticonDialogCallback callback = resetPending ? null : this;
                instance.getClass();
                EmoticonResourceLoader.loadEmoticon(this, viewParam, callback);
            } else {
                EmoticonResourceLoader instance = EmoticonResourceLoader.INSTANCE;
                EmoticonLoadRequest emoticonLoadRequest = new EmoticonLoadRequest(viewParam, EmoticonViewType.THUMB);
                instance.getClass();
                EmoticonResourceLoader.loadImage(this, emoticonLoadRequest, resetPending ? null : this);
            }
        }

    }

    public void setChildOfRecyclerView(final boolean b) {
        childOfRecyclerView = b;
    }

    /**
     * Left empty, so scale type changes from callers or from inflation have no effect.
     */
    @Override
    public void setScaleType(final ImageView.ScaleType scaleType) {
    }

    @Override
    public void setVisibility(final int visibility) {
        super.setVisibility(visibility);
        // Any state other than VISIBLE (INVISIBLE or GONE) stops the animation and the sound
        // player.
        if (visibility != View.VISIBLE) {
            stopAnimation();
        }
    }
}
