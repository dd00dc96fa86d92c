/*
 * Displays one store item's detail screen: its title, thumbnail and description, a pager of
 * previews with a page indicator, and download progress, and it turns swipes into navigation on
 * the hosting activity. While attached to a window it sits in the DownloadManager2 listener map,
 * with the view as key and its item id as value, and leaves that map on detach, so
 * setItemDownloadService must be called before the view is attached. The download callbacks switch
 * between the idle view and the progress bar, and onComplete locks the download button.
 * itemDetailInfo and itemType must be set before resetDetailContent, because
 * setDetailContentLayout reads both.
 */
package com.kakao.digital_item.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.download.DownloadListener2;
import app.download.DownloadManager2;
import app.download.DownloadQueue;

import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

import app.imageloader.DetailLayoutType;
import app.imageloader.StoryImageLoader;

import app.rensario.data.ItemDetail;

import app.logging.AppLog;

import rensario.detail.DetailMotionListener;

import app.store.ui.DetailEmoticonPagerAdapter;
import app.store.ui.EmoticonPagerAdapter;

import com.kakao.base.compatibility.ErrorReporter;

import com.kakao.digital_item.activity.DetailCategoryItemActivity;
import com.kakao.story.R;

import store.api.ItemStoreClient;

public final class ItemDetailView extends FrameLayout implements DownloadListener2, View.OnTouchListener {
    // Minimum distance in pixels for a touch movement to count as a swipe.
    private static final int MOTION_THRESHOLD_X = 30;

    /**
     * A vertical drag must move further than this before it closes the screen.
     */
    private static final int MOTION_THRESHOLD_Y = 30;

    /**
     * Set to true by onComplete; nothing in this class sets it back to false.
     */
    public boolean downloadComplete;

    public String errorMessage;

    public ItemDetail itemDetailInfo;

    public DownloadQueue itemDownloadService;

    public String itemId;

    public ItemStoreClient.ProductKind itemType;

    public String referrer;

    public View.OnClickListener downloadClickListener;

    public DetailDownloadProgressBar.OnCancelClickListener downloadCancelListener;

    public View.OnClickListener giftClickListener;

    public LayoutMotionListener layoutMotionListener;

    public StoreViewPager viewPager;

    public ImageView thumbnail;

    public ViewPagerIndicator indicator;

    public TextView titleView;

    public TextView descriptionView;

    public View emoticonOverlay;

    public View shadowView;

    public Animation animation;

    public View placeholderView;

    public View contentView;

    public RelativeEmoticonView relativeEmoticonView;

    public View idleView;

    public Button downloadButton;

    public Button actionButton;

    public DetailDownloadProgressBar downloadProgressBar;

    public boolean flagged;

    /**
     * Updated by the pager's onPageSelected, and restored by setDetailContentLayout when the
     * adapter is rebuilt.
     */
    public int currentPage;

    public long timestamp;

    /**
     * Recorded on ACTION_DOWN and compared with the release position to measure a swipe.
     */
    public int touchDownX;

    public int touchDownY;

    public ItemDetailView( Context context) {
        super(context);
    }

    public String getReferrer() {
        return referrer;
    }

    public String getItemId() {
        return itemId;
    }

    public ItemStoreClient.ProductKind getItemType() {
        return itemType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public ItemDetail getItemDetailInfo() {
        return itemDetailInfo;
    }

    public void setItemDownloadService(DownloadQueue service) {
        itemDownloadService = service;
    }

    public void setOnDownloadButtonClickListener(View.OnClickListener l) {
        downloadClickListener = l;
    }

    public void setOnDownloadCancelListener(DetailDownloadProgressBar.OnCancelClickListener l) {
        downloadCancelListener = l;
    }

    public void setOnGiftButtonClickListener(View.OnClickListener l) {
        giftClickListener = l;
    }

    public void setOnRelatedItemClickListener(EmoticonPagerAdapter.EmoticonPageItem l) {
    }

    public void setLayoutMotionListener(LayoutMotionListener l) {
        layoutMotionListener = l;
    }

    @Override
    public final void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        DownloadQueue service = itemDownloadService;
        // The view is only registered if a queue was set before attach; a queue set later is only
        // registered on the next attach.
        if (service != null) {
            ((DownloadManager2) service).listeners.putIfAbsent(this, itemId);
        }
    }

    @Override
    public final void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        DownloadQueue service = itemDownloadService;
        if (service != null) {
            ((DownloadManager2) service).listeners.remove(this);
        }
    }

    public final void bindItemInfo(String title, String thumbnailSource, String description) {
        getResources();
        // The sample drawable shows at once and stays when thumbnailSource is null or empty,
        // because the loader is then never called.
        thumbnail.setImageResource(R.drawable.sample_sticker_store);

        if (!TextUtils.isEmpty(thumbnailSource)) {
            ImageLoader.INSTANCE.loadImage(getContext(), thumbnailSource,
                thumbnail, ImageOptions.errorOptions);
        }

        titleView.setText(title);
        indicator.setIndicatorResource(R.drawable.detail_emoticon_indicator_drawable);

        descriptionView.setText(description);
    }

    /**
     * onTouch casts every listener to DetailMotionListener, so any listener passed to
     * setLayoutMotionListener must be one.
     */
    public interface LayoutMotionListener {
    }

    /**
     * Handed to the preview pager; an emoticon click shows its preview over this view.
     */
    public static final class ClickCallback implements DetailEmoticonPagerAdapter.EmoticonClickCallback {
        public final ItemDetailView outer;

        public ClickCallback(ItemDetailView outer) {
            this.outer = outer;
        }
    }

    /**
     * Used by onError and onRemoved to go back from the progress bar to the idle view.
     */
    public final void showIdleState() {
        idleView.setVisibility(View.VISIBLE);
        downloadProgressBar.setVisibility(View.GONE);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (layoutMotionListener == null) {
            // With no listener the touch is not consumed, so other handlers still get it.
            return false;
        }

        int xPos = (int) event.getX();
        int yPos = (int) event.getY();

        // Horizontal swipes move between items, vertical swipes close the screen.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = xPos;
                touchDownY = yPos;
                // Consuming ACTION_DOWN claims the gesture, so the matching release event comes
                // back here.
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                // Example: down at (100, 200), up at (40, 210) gives dx 60 and dy 10; dx is larger
                // and over 30, and xPos is smaller, so the next page is shown.
                int dx = Math.abs(touchDownX - xPos);
                int dy = Math.abs(touchDownY - yPos);
                // When dx equals dy the gesture goes to the vertical branch.
                if (dx > dy) {
                    if (dx > MOTION_THRESHOLD_X) {
                        if (xPos > touchDownX) {
                            ((DetailMotionListener) layoutMotionListener).activity.showPreviousPage();
                        } else {
                            ((DetailMotionListener) layoutMotionListener).activity.showNextPage();
                        }
                        return true;
                    }
                } else if (dy > MOTION_THRESHOLD_Y) {
                    // A downward swipe finishes with the activity's current exit animation; an
                    // upward one first sets the slide-out-to-top animation.
                    if (yPos > touchDownY) {
                        ((DetailMotionListener) layoutMotionListener).activity.finish();
                    } else {
                        DetailCategoryItemActivity activity = ((DetailMotionListener) layoutMotionListener).activity;
                        activity.exitAnimation = R.anim.details_slide_out_to_top;
                        activity.finish();
                    }
                    return true;
                }
        }
        // Moves within the thresholds, ACTION_MOVE and other actions are not consumed.
        return false;
    }

    public static void resetDetailContent(ItemDetailView view) {
        // Rebuilds the preview pager, using the shared holder instance as the layout type.
        view.setDetailContentLayout(StoryImageLoader.Holder.instance);
    }

    public static void restoreViews(ItemDetailView view) {
        // Called on every pager scroll state change; it hides any open preview and overlay and
        // shows the placeholder again.
        if (view.relativeEmoticonView.getVisibility() == View.VISIBLE) {
            view.relativeEmoticonView.setVisibility(View.GONE);
        }

        if (view.emoticonOverlay.getVisibility() == View.VISIBLE) {
            view.emoticonOverlay.setVisibility(View.GONE);
        }

        View placeholderView = view.placeholderView;
        if (placeholderView != null && placeholderView.getVisibility() != View.VISIBLE) {
            view.placeholderView.setVisibility(View.VISIBLE);
        }
    }

    private void setDetailContentLayout(DetailLayoutType layoutType) {
        DetailEmoticonPagerAdapter emoticonPagerAdapter = null;
        // itemDetailInfo must not be null here. A preview count of zero or less clears the pager
        // instead.
        if (itemDetailInfo.previewCount > 0) {
            // Only emoticon items get an adapter; other kinds with previews get a null adapter and
            // an indicator count of zero.
            if (itemType == ItemStoreClient.ProductKind.EMOTICON) {
                emoticonPagerAdapter = new DetailEmoticonPagerAdapter(getContext(), itemDetailInfo,
                    layoutType);
                emoticonPagerAdapter.listener = new ClickCallback(this);
            }

            viewPager.setAdapter(emoticonPagerAdapter);
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public final void onPageScrollStateChanged(int pageScrollState) {
                    ItemDetailView.restoreViews(ItemDetailView.this);
                }

                @Override
                public final void onPageScrolled(int pageIndex, float offset, int offsetPixels) {
                }

                @Override
                public final void onPageSelected(int pageIndex) {
                    try {
                        indicator.setCurrentIndex(pageIndex);
                        currentPage = pageIndex;
                    } catch (IndexOutOfBoundsException e) {
                        ErrorReporter.report(e);
                    }
                }
            });
            // Returns to the last selected page after the adapter has been replaced.
            viewPager.setCurrentItem(currentPage);
            indicator.setPageCount(emoticonPagerAdapter != null ? emoticonPagerAdapter.getCount() : 0);
        } else {
            // With no previews, the adapter, the position and the page listener are all cleared.
            viewPager.setAdapter(null);
            viewPager.setCurrentItem(0);
            viewPager.setOnPageChangeListener(null);
        }
    }

    @Override
    public final void onProgress(String s, long downloadedBytes, long totalBytes) {
        // The first progress event swaps the idle view for the progress bar.
        if (idleView.getVisibility() == View.VISIBLE) {
            idleView.setVisibility(View.GONE);
            downloadProgressBar.setVisibility(View.VISIBLE);
        }

        DetailDownloadProgressBar progressBar = downloadProgressBar;
        // The megabyte total is only recomputed when the byte total changes; 1048576 is 1024 ×
        // 1024 bytes, which matches the MB label.
        if (progressBar.totalBytes != totalBytes) {
            progressBar.totalBytes = totalBytes;
            progressBar.totalMegabytes = totalBytes / 1048576.0F;
        }
        progressBar.downloadedBytes = downloadedBytes;
        // The downloaded count is capped at the total, so the text never shows more than the
        // total.
        if (downloadedBytes > progressBar.totalBytes) {
            progressBar.downloadedBytes = progressBar.totalBytes;
        }
        // The child views are looked up on first use and then cached on the progress bar.
        if (progressBar.progressView == null) {
            progressBar.progressView = (ProgressBar) progressBar.findViewById(R.id.download_progress_bar);
        }
        if (progressBar.infoText == null) {
            progressBar.infoText = (TextView) progressBar.findViewById(R.id.download_info_text);
        }
        if (progressBar.percentText == null) {
            progressBar.percentText = (TextView) progressBar.findViewById(R.id.download_percent_text);
        }
        ProgressBar progressView = progressBar.progressView;
        // If any child view is still missing, nothing is drawn and only a debug message is logged.
        if (progressView != null && progressBar.infoText != null && progressBar.percentText != null) {
            long total = progressBar.totalBytes;
            // A total of zero shows zeros, which avoids dividing by zero.
            if (total == 0L) {
                progressView.setProgress(0);
                progressBar.percentText.setText("0%");
                progressBar.infoText.setText("0.00 / 0.00MB");
            } else {
                // Example: 5242880 of 10485760 bytes gives 50, shown as "50%" and "5.00 /
                // 10.00MB".
                int percent = (int) (progressBar.downloadedBytes * 100L / total);
                if (percent > 100) {
                    percent = 100;
                }
                progressView.setProgress(percent);
                progressBar.percentText.setText(String.format("%d%%", Integer.valueOf(percent)));
                progressBar.infoText.setText(String.format("%.2f / %.2fMB",
                    Float.valueOf(progressBar.downloadedBytes / 1048576.0F), Float.valueOf(progressBar.totalMegabytes)));
            }
        } else {
            AppLog.log(android.util.Log.DEBUG, AppLog.LogTag.DEFAULT.tag(), "does not attached to window yet.");
        }
    }

    @Override
    public final void onError(String s) {
        // The progress values stay on the bar and are only hidden.
        showIdleState();
    }

    @Override
    public final void onComplete(String packageId) {
        downloadComplete = true;

        idleView.setVisibility(View.VISIBLE);
        // The button is disabled so the finished item cannot be started again from this view.
        downloadButton.setText(R.string.label_for_sticker_download_complete);
        downloadButton.setEnabled(false);
        downloadProgressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onRemoved(String packageId) {
        showIdleState();
    }
}
