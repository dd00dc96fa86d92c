/*
 * Base for player controller overlays: it fixes the construction order, maps screen-mode changes
 * to the show*Mode calls, and holds the tracking schedule. Tracking URLs live in two TreeMaps
 * keyed by whole seconds. Subclasses fill them through addTrackingUrl and addTrackingUrls;
 * trackProgress sends and removes entries as their second is reached, and flushTracking sends what
 * is left and empties both maps. Each send goes to the subclass hook sendTrackingUrls and to
 * TrackingSender. The map getters and setters pass the live map objects, so views that exchange
 * them share one schedule.
 */
package com.kakao.tv.player.view.controller;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.kakao.tv.player.R;
import com.kakao.tv.player.model.ad.AdModel;
import com.kakao.tv.player.tracking.TrackingSender;
import com.kakao.tv.player.view.SyriNiaPlayerView;
import com.kakao.tv.player.view.MediaPlayerControl;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public abstract class SyriNiaAbstractControllerView extends FrameLayout {

    /**
     * Read from resources before initLayout runs, so subclass layout code can already use both
     * widths.
     */
    protected int closeBtnWidth;
    protected int closeMiniBtnWidth;

    /**
     * Offset entries fire when the playback position reaches their second; keys are whole seconds
     * truncated from milliseconds.
     */
    protected TreeMap<Integer, List<String>> trackingOffsetMap = new TreeMap<>();
    /**
     * Running entries are looked up with the second derived from the maxSecond argument of
     * trackProgress.
     */
    protected TreeMap<Integer, List<String>> trackingRunningMap = new TreeMap<>();

    public SyriNiaAbstractControllerView(Context context) {
        super(context);
        closeBtnWidth = getResources().getDimensionPixelSize(R.dimen.ktv_close_btn_width);
        closeMiniBtnWidth = getResources().getDimensionPixelSize(R.dimen.ktv_close_mini_btn_width);
        // initLayout runs inside this superclass constructor, before subclass field initializers,
        // so a subclass field with an initializer would overwrite what initLayout stored in it.
        initLayout();
    }

    public SyriNiaAbstractControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        closeBtnWidth = getResources().getDimensionPixelSize(R.dimen.ktv_close_btn_width);
        closeMiniBtnWidth = getResources().getDimensionPixelSize(R.dimen.ktv_close_mini_btn_width);
        initLayout();
    }

    public SyriNiaAbstractControllerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        closeBtnWidth = getResources().getDimensionPixelSize(R.dimen.ktv_close_btn_width);
        closeMiniBtnWidth = getResources().getDimensionPixelSize(R.dimen.ktv_close_mini_btn_width);
        initLayout();
    }

    public abstract void attachPlayer(SyriNiaPlayerView playerView, boolean isAutoPlay);

    public abstract void setMediaPlayer(PlayerControl player);

    public abstract void setPlayerControl(MediaPlayerControl mediaPlayerControl);

    public abstract void setCompletionViewMode(SyriNiaPlayerView.CompletionMode completion);

    public abstract void setBufferPercent(int percent);

    public abstract void updateProgress(int position, int progress);

    public abstract void bindAdData(AdModel model, SyriNiaAbstractControllerView beforeControllerView);

    /**
     * Capability queries default to false; subclasses override the ones they support.
     */
    public boolean canSkip() {
        return false;
    }

    public boolean canClose() {
        return false;
    }

    public boolean canExpand() {
        return false;
    }

    protected abstract void initLayout();

    public abstract void showStartButton();

    public abstract void hideStartButton();

    public abstract void refreshMiniLayout();

    protected abstract void sendTrackingUrls(List<String> urls);

    public abstract void resetControls();

    public abstract void onReady();

    public abstract void showMiniMode();

    public abstract void showNormalMode();

    public abstract void showFullMode();

    public abstract void onStateChanged(boolean isPlaying, boolean isReady);

    @TargetApi(11)
    public void applyScreenMode(float scaleX, float scaleY, SyriNiaPlayerView.PlayerScreenMode mode) {
        // Both setters are overridden as empty below, so only subclasses that override them again
        // scale anything.
        setScaleX(scaleX);
        setScaleY(scaleY);

        switch (mode) {
            case MINI:
                showMiniMode();
                break;
            case NORMAL:
                showNormalMode();
                break;
            case FULL:
                showFullMode();
                break;
        }
    }

    /**
     * Left empty so the controller itself is never scaled by this call; subclasses counter-scale
     * chosen children instead.
     */
    @Override
    @TargetApi(11)
    public void setScaleX(float scaleX) {
    }

    @Override
    @TargetApi(11)
    public void setScaleY(float scaleY) {
    }

    @TargetApi(11)
    protected static void scaleViewsX(float scaleX, View... views) {
        for (View view : views) {
            view.setScaleX(1 / scaleX);
        }
    }

    @TargetApi(11)
    protected static void scaleViewsY(float scaleY, View... views) {
        for (View view : views) {
            view.setScaleY(1 / scaleY);
        }
    }

    /**
     * Only the list under each map's highest key is sent; lists under lower keys are cleared
     * without being sent.
     */
    public final void flushTracking() {
        if (!trackingOffsetMap.isEmpty()) {
            int key = trackingOffsetMap.lastKey();
            List<String> values = trackingOffsetMap.get(key);
            sendTrackingUrls(values);
            TrackingSender.send(getContext(), values);
            trackingOffsetMap.clear();
        }

        if (!trackingRunningMap.isEmpty()) {
            int key = trackingRunningMap.lastKey();
            List<String> values = trackingRunningMap.get(key);
            sendTrackingUrls(values);
            TrackingSender.send(getContext(), values);
            trackingRunningMap.clear();
        }
    }

    public final void trackProgress(int currentSecond, int maxSecond) {
        // Arguments are milliseconds, truncated to whole seconds: 2999 becomes 2.
        int realSecond = (int) (currentSecond * 0.001);

        if (!trackingOffsetMap.isEmpty() || !trackingRunningMap.isEmpty()) {
            // When the current second equals the last offset key, this call sends nothing, which
            // leaves that final entry for a later call or flushTracking.
            boolean isSendingTracking = !trackingOffsetMap.isEmpty() && trackingOffsetMap.lastKey() == realSecond;
            if (!isSendingTracking) {
                realSecond = (int) (maxSecond * 0.001);
                // The running entry is keyed by the second of maxSecond, not of the current
                // position.
                List<String> urlList = trackingRunningMap.get(realSecond);
                if (urlList != null) {
                    sendTrackingUrls(urlList);
                    TrackingSender.send(getContext(), urlList);
                    trackingRunningMap.remove(realSecond);
                }

                realSecond = (int) (currentSecond * 0.001);
                // An entry fires only when a call lands on its exact second; if playback passes a
                // second between two calls, its entry stays in the map.
                urlList = trackingOffsetMap.get(realSecond);
                if (urlList != null) {
                    sendTrackingUrls(urlList);
                    TrackingSender.send(getContext(), urlList);
                    // Removal keeps each list from being sent twice.
                    trackingOffsetMap.remove(realSecond);
                }
            }
        }
    }

    /**
     * The list for the second is created on first use even when url is empty, so an empty url
     * still reserves an entry.
     */
    protected final void addTrackingUrl(int second, String url, boolean isByRunning) {
        int realSecond = (int) (second * 0.001);
        List<String> trackingUrlList;
        if (isByRunning) {
            trackingUrlList = trackingRunningMap.get(realSecond);
        } else {
            trackingUrlList = trackingOffsetMap.get(realSecond);
        }

        if (trackingUrlList == null) {
            trackingUrlList = new ArrayList<String>();
            if (isByRunning) {
                trackingRunningMap.put(realSecond, trackingUrlList);
            } else {
                trackingOffsetMap.put(realSecond, trackingUrlList);
            }
        }

        if (!TextUtils.isEmpty(url)) {
            trackingUrlList.add(url);
        }
    }

    protected final void addTrackingUrls(int second, List<String> urls) {
        int realSecond = (int) (second * 0.001);
        List<String> trackingUrlList = trackingOffsetMap.get(realSecond);

        if (trackingUrlList == null) {
            // The caller's list itself is stored, not a copy, so later calls for the same second
            // append into that list.
            trackingOffsetMap.put(realSecond, urls);
        } else {
            trackingUrlList.addAll(urls);
        }
    }

    public TreeMap<Integer, List<String>> getTrackingOffsetMap() {
        return trackingOffsetMap;
    }

    public void setTrackingOffsetMap(TreeMap<Integer, List<String>> trackingOffsetMap) {
        this.trackingOffsetMap = trackingOffsetMap;
    }

    public TreeMap<Integer, List<String>> getTrackingRunningMap() {
        return trackingRunningMap;
    }

    public void setTrackingRunningMap(TreeMap<Integer, List<String>> trackingRunningMap) {
        this.trackingRunningMap = trackingRunningMap;
    }
}
