/*
 * Shows one sticker preview as a child view. It reuses the child whose tagged StickerInfo has the
 * same type and removes tagged children of other types. Each setEmoticonResource call makes the
 * preview visible: for the same sticker it only replays the fade, otherwise it loads the thumbnail
 * into the image. With auto-hiding on, each call also schedules a PreviewDismissRunnable for 5000
 * ms later. Detaching cancels any pending dismiss.
 */
package com.kakao.digital_item.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;

import app.imageloader.StoryImageLoader;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import item.StickerInfo;
import app.rensario.listener.PreviewDismissRunnable;

public final class EmoticonPreviewLayout extends RelativeLayout {
    /**
     * Loaded once per view and replayed on each show.
     */
    public final Animation fadeAnimation;

    /**
     * When true, every setEmoticonResource call reschedules the 5000 ms dismiss;
     * RelativeEmoticonView turns it on.
     */
    public boolean autoHiding;
    public OnAutoHidingListener autoHidingListener;
    /**
     * The one pending dismiss, kept so it can be cancelled before a new one is posted or on
     * detach.
     */
    public PreviewDismissRunnable hideRunnable;

    public EmoticonPreviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        fadeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.emoticon_preview_anim);
        int previewImageHeight = Math.round(getResources().getDimension(R.dimen.emoticon_preview_layout_height));
    }

    public EmoticonPreviewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        fadeAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.emoticon_preview_anim);
        int previewImageHeight = Math.round(getResources().getDimension(R.dimen.emoticon_preview_layout_height));
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (null != hideRunnable) {
            removeCallbacks(hideRunnable);
            hideRunnable = null;
        }
    }

    public void setAutoHiding(boolean autoHiding) {
        this.autoHiding = autoHiding;
    }

    public void setEmoticonResource(StickerInfo sticker) {
        StickerInfo.StickerType stickerType = sticker.type;
        View previewItem = null;
        StickerInfo previewItemSticker = null;
        // Image buttons, text views and untagged children are passed over. A tagged child of the
        // requested type stops the loop with previewItem still set. A child of another type has
        // its image hidden and is removed, and i-- keeps the index on the child that slid into its
        // slot; e.g. for [button, typeA, typeB] showing typeB, removing index 1 moves typeB there
        // and the next pass matches it.
        for (int i = 0, size = getChildCount(); i < size; i++) {
            previewItem = getChildAt(i);
            if (null != previewItem && !(previewItem instanceof ImageButton) && !(previewItem instanceof TextView)) {
                Object tag = previewItem.getTag();
                if (null == tag) {
                    continue;
                }
                previewItemSticker = (StickerInfo) tag;
                if (previewItemSticker.type == stickerType) {
                    break;
                } else {
                    previewItem.findViewById(R.id.sticker_image).setVisibility(View.GONE);
                    removeView(previewItem);
                    i--;
                }
            }
            // Reached only when this child didn't match, so a full scan without a match leaves
            // previewItem null and a new child is inflated below.
            previewItem = null;
        }

        if (null == previewItem) {
            // The previous sticker is read from the new view's own tag; setTag below then replaces
            // it with the sticker being shown.
            previewItem = inflate(getContext(), R.layout.emoticon_preview_item_sticker, null);
            previewItem.setPadding(0, 0, 0, 0);
            previewItemSticker = (StickerInfo) previewItem.getTag();
            addView(previewItem);
        }

        // Any pending dismiss is cancelled first, so the new show gets a full 5000 ms.
        if (autoHiding && null != hideRunnable) {
            removeCallbacks(hideRunnable);
            hideRunnable = null;
        }

        ImageView previewImage = (ImageView) previewItem.findViewById(R.id.sticker_image);

        previewImage.setVisibility(View.VISIBLE);

        // The same sticker is only re-shown and re-faded, without a reload. The dismiss is
        // rescheduled before returning.
        if (null != previewItemSticker && previewItemSticker.equals(sticker)) {
            setVisibility(View.VISIBLE);
            previewItem.setTag(sticker);
            previewItem.startAnimation(fadeAnimation);
            if (autoHiding) {
                hideRunnable = new PreviewDismissRunnable(this);
                postDelayed(hideRunnable, 5000);
            }
            return;
        }

        // Cleared to transparent so the old sticker isn't seen while the new thumbnail loads. A
        // thumbnailUrl already starting with "dw/" is appended to the host as is; any other gets
        // "dw/" inserted first, so both forms end in the same path.
        previewImage.setImageResource(R.color.transparent);
        final StoryImageLoader.ImageViewScaleListener callback = new StoryImageLoader.ImageViewScaleListener(previewImage);
        ImageLoader.INSTANCE.loadImageWithCallback(GlobalApplication.Companion.getInstance(),
                sticker.thumbnailUrl.startsWith("dw/") ?
                        "http://items.cdn.example/".concat(sticker.thumbnailUrl) :
                        "http://items.cdn.example/dw/".concat(sticker.thumbnailUrl),
                previewImage,
                ImageOptions.errorOptions, callback);
        // The tag is set at once, before loading ends, so the next call with an equal sticker
        // takes the early return above.
        previewItem.setTag(sticker);

        // After the removal just below, hideRunnable is always null, so a fresh runnable is
        // created and posted on every call.
        if (autoHiding) {
            if (null != hideRunnable) {
                removeCallbacks(hideRunnable);
                hideRunnable = null;
            }
            if (null == hideRunnable) {
                hideRunnable = new PreviewDismissRunnable(this);
            }
            postDelayed(hideRunnable, 5000);
        }
    }

    public void setOnAutoHidingListener(OnAutoHidingListener listener) {
        autoHidingListener = listener;
    }

    /**
     * Declares no methods; setOnAutoHidingListener only stores it.
     */
    public interface OnAutoHidingListener {
    }
}
