package com.kakao.story.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.ui.binding.MediaThumbnailIndicatorBinding;

import com.kakao.story.R;

/**
 * A strip of thumbnails taken evenly from startTimeMillis to endTimeMillis, with a square frame
 * that the user drags over it. The frame's left margin gives the selected time, and the frame
 * holds the preview view.
 */
public class MediaThumbnailIndicatorView extends RelativeLayout {

    /**
     * Loads the frame at a position (ms) into an image view.
     */
    public interface ThumbnailSource {
        void load(long positionMillis, ImageView target);

        void cancelLoad(ImageView target);

        void release();
    }

    public interface MediaThumbnailIndicatorListener {
    }

    public final MediaThumbnailIndicatorBinding binding;
    public LinearLayout thumbnails;
    public FrameLayout previewContainer;

    public long startTimeMillis = 0;
    public long endTimeMillis = 0;
    public long currentTimePosition = 0;

    public ThumbnailSource thumbnailSource;
    public MediaThumbnailIndicatorListener listener;

    public MediaThumbnailIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_media_thumbnail_indicator, this);
        binding = MediaThumbnailIndicatorBinding.bind(this);
        new MediaThumbnailIndicatorView_ViewBinding(this, this);
        setOnTouchListener(new IndicatorDragListener(this));
        getViewTreeObserver().addOnGlobalLayoutListener(new IndicatorLayoutListener(this));
    }

    public void setListener(MediaThumbnailIndicatorListener listener) {
        this.listener = listener;
    }

    public void setMediaThumbnailLoader(ThumbnailSource thumbnailSource) {
        this.thumbnailSource = thumbnailSource;
        if (getWidth() > 0) {
            updateLayout();
        }
    }

    /**
     * Puts the preview view into the frame, in place of an earlier one.
     */
    public void setPreviewView(View previewView) {
        previewContainer.removeAllViews();
        if (previewView != null) {
            ViewGroup parent = (ViewGroup) previewView.getParent();
            if (parent != null) {
                parent.removeView(previewView);
            }
            previewContainer.addView(previewView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    public void setBgColor(int color) {
        thumbnails.setBackgroundColor(color);
    }

    /**
     * The selected time, in ms after startTimeMillis.
     */
    public long getCurrentTimePosition() {
        return currentTimePosition;
    }

    /**
     * Turns the frame's left margin into a time: margin 0 is the start, the largest margin the end.
     */
    public void onIndicatorMoved(int margin) {
        int range = getWidth() - binding.indicatorFrame.getWidth();
        long duration = Math.max(0L, endTimeMillis - startTimeMillis);
        if (range <= 0) {
            currentTimePosition = 0;
        } else {
            currentTimePosition = duration * Math.max(0, Math.min(margin, range)) / range;
        }
    }

    /**
     * Fills the strip with square thumbnails as tall as the view, each taken at its share of the
     * time range, and puts the frame back at the start.
     */
    public void updateLayout() {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        for (int i = 0; i < thumbnails.getChildCount(); i++) {
            if (thumbnailSource != null) {
                thumbnailSource.cancelLoad((ImageView) thumbnails.getChildAt(i));
            }
        }
        thumbnails.removeAllViews();
        int count = (width + height - 1) / height;
        long duration = Math.max(0L, endTimeMillis - startTimeMillis);
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbnails.addView(imageView, new LinearLayout.LayoutParams(height, height));
            if (thumbnailSource != null) {
                thumbnailSource.load(startTimeMillis + duration * i / count, imageView);
            }
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.indicatorFrame.getLayoutParams();
        params.leftMargin = 0;
        binding.indicatorFrame.requestLayout();
        onIndicatorMoved(0);
    }
}
