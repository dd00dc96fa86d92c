/*
 * Implements the default cover by inflating a layout, looking up its duration, title, play, close,
 * live-icon and HD views, and attaching click handlers to the play, close and HD views. Each
 * visibility setter stores the requested flag and shows its view only when the screen mode is not
 * MINI. The base class calls the lifecycle-style hooks on screen-mode changes, and they then work
 * from those stored flags: onStart hides all five controls for MINI, while onResume and onPause
 * reapply the stored flags. Any child view may be absent from the layout, so each use is guarded
 * by a null check.
 */
package com.kakao.tv.player.view.cover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import ck.CloseButtonClickListener;
import ck.HdButtonClickListener;
import ck.PlayButtonClickListener;

import com.kakao.story.R;
import com.kakao.tv.player.common.SyriNiaEnums;

import util.CoroutineUtils;

public class SyriNiaPlayerCoverView extends BaseSyriNiaPlayerCoverView {
    /**
     * Each view field is null when the inflated layout lacks the matching id, which a custom
     * layoutId can cause. Each paired boolean remembers the last requested visibility, so it can
     * be restored after leaving MINI.
     */
    public final View closeButton;
    public boolean closeVisible;
    public final View durationView;
    public boolean durationVisible;
    public final View hdView;
    public boolean hdVisible;
    public final View liveIconView;
    public boolean liveIconVisible;
    /**
     * Holds either the layoutId passed to the four-argument constructor or the default cover
     * layout.
     */
    public final int layoutResourceId;
    public final View playButton;
    public final View titleView;
    public boolean titleVisible;

    @Override
    public int getLayoutResourceId() {
        return this.layoutResourceId;
    }

    @Override
    public final void hide() {
        // Toggles the whole cover, independent of the per-control flags.
        CoroutineUtils.setVisible(this, false);
    }

    @Override
    public final void onPause() {
        // Reapplies the stored flags without checking the mode; it is reached on FULL, after the
        // base class has already set screenMode.
        View durationView = this.durationView;
        if (durationView != null) {
            CoroutineUtils.setVisible(durationView, this.durationVisible);
        }
        View titleView = this.titleView;
        if (titleView != null) {
            CoroutineUtils.setVisible(titleView, this.titleVisible);
        }
        View closeButton = this.closeButton;
        if (closeButton != null) {
            CoroutineUtils.setVisible(closeButton, this.closeVisible);
        }
        View liveIconView = this.liveIconView;
        if (liveIconView != null) {
            CoroutineUtils.setVisible(liveIconView, this.liveIconVisible);
        }
        View hdView = this.hdView;
        if (hdView != null) {
            CoroutineUtils.setVisible(hdView, this.hdVisible);
        }
    }

    @Override
    public final void onResume() {
        // Identical to onPause; it is reached on NORMAL, so controls hidden while in MINI come
        // back with their last requested visibility.
        View durationView = this.durationView;
        if (durationView != null) {
            CoroutineUtils.setVisible(durationView, this.durationVisible);
        }
        View titleView = this.titleView;
        if (titleView != null) {
            CoroutineUtils.setVisible(titleView, this.titleVisible);
        }
        View closeButton = this.closeButton;
        if (closeButton != null) {
            CoroutineUtils.setVisible(closeButton, this.closeVisible);
        }
        View liveIconView = this.liveIconView;
        if (liveIconView != null) {
            CoroutineUtils.setVisible(liveIconView, this.liveIconVisible);
        }
        View hdView = this.hdView;
        if (hdView != null) {
            CoroutineUtils.setVisible(hdView, this.hdVisible);
        }
    }

    @Override
    public final void onStart() {
        // Hides the controls without touching the stored flags, so a later onResume or onPause can
        // restore them.
        View durationView = this.durationView;
        if (durationView != null) {
            CoroutineUtils.setVisible(durationView, false);
        }
        View titleView = this.titleView;
        if (titleView != null) {
            CoroutineUtils.setVisible(titleView, false);
        }
        View closeButton = this.closeButton;
        if (closeButton != null) {
            CoroutineUtils.setVisible(closeButton, false);
        }
        View liveIconView = this.liveIconView;
        if (liveIconView != null) {
            CoroutineUtils.setVisible(liveIconView, false);
        }
        View hdView = this.hdView;
        if (hdView != null) {
            CoroutineUtils.setVisible(hdView, false);
        }
    }

    @Override
    public final void setCloseVisible(boolean visible) {
        this.closeVisible = visible;
        View closeButton = this.closeButton;
        if (closeButton != null) {
            // Example: setCloseVisible(true) in MINI stores true but keeps the button hidden;
            // switching to NORMAL calls onResume, which then shows it.
            CoroutineUtils.setVisible(closeButton, getScreenMode() != SyriNiaEnums.ScreenMode.MINI && visible);
        }
    }

    @Override
    public final void setDuration(long seconds) {
        View durationView = this.durationView;
        // Text is set only when the view is a TextView; any other view type or a missing view
        // makes this a no-op.
        TextView textView = durationView instanceof TextView ? (TextView) durationView : null;
        if (textView != null) {
            // Converts back to milliseconds and passes the same value as both arguments. Since the
            // base class passes whole seconds, 65432 ms arrives as 65 and is formatted as 65000
            // ms, so the fraction is dropped.
            long millis = seconds * 1000;
            textView.setText(CoroutineUtils.formatTime(millis, millis));
        }
    }

    @Override
    public final void setDurationVisible(boolean visible) {
        this.durationVisible = visible;
        View durationView = this.durationView;
        if (durationView != null) {
            CoroutineUtils.setVisible(durationView, getScreenMode() != SyriNiaEnums.ScreenMode.MINI && visible);
        }
    }

    @Override
    public final void setHdVisible(boolean visible) {
        this.hdVisible = visible;
        View hdView = this.hdView;
        if (hdView != null) {
            CoroutineUtils.setVisible(hdView, getScreenMode() != SyriNiaEnums.ScreenMode.MINI && visible);
        }
    }

    @Override
    public final void setLiveIconVisible(boolean visible) {
        this.liveIconVisible = visible;
        View liveIconView = this.liveIconView;
        if (liveIconView != null) {
            CoroutineUtils.setVisible(liveIconView, getScreenMode() != SyriNiaEnums.ScreenMode.MINI && visible);
        }
    }

    @Override
    public final void setTitle(String title) {
        View titleView = this.titleView;
        // The base observer filters out a null title before this point, and a title view that is
        // not a TextView is ignored.
        TextView textView = titleView instanceof TextView ? (TextView) titleView : null;
        if (textView != null) {
            textView.setText(title);
        }
    }

    @Override
    public final void setTitleVisible(boolean visible) {
        this.titleVisible = visible;
        View titleView = this.titleView;
        if (titleView != null) {
            CoroutineUtils.setVisible(titleView, getScreenMode() != SyriNiaEnums.ScreenMode.MINI && visible);
        }
    }

    @Override
    public final void show() {
        CoroutineUtils.setVisible(this, true);
    }

    public SyriNiaPlayerCoverView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, null);
    }

    public SyriNiaPlayerCoverView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        this(context, attributeSet, defStyleAttr, null);
    }

    public SyriNiaPlayerCoverView(Context context, AttributeSet attributeSet, int defStyleAttr, Integer layoutId) {
        super(context, attributeSet, defStyleAttr);
        // A null layoutId selects the default layout; the two- and three-argument constructors
        // always pass null.
        int intValue = layoutId != null ? layoutId.intValue() : R.layout.ktv_player_cover_layout;
        this.layoutResourceId = intValue;
        // Inflation into this view has to happen before the findViewById lookups below, which
        // search the inflated hierarchy.
        View.inflate(context, intValue, this);
        this.durationView = findViewById(R.id.ktv_player_cover_duration_txt);
        this.titleView = findViewById(R.id.ktv_text_cover_title);
        View playButton = findViewById(R.id.ktv_player_cover_play_btn);
        this.playButton = playButton;
        if (playButton != null) {
            // Click handlers go only on views that exist; the duration, title and live-icon views
            // get none.
            CoroutineUtils.setOnClick(playButton, new PlayButtonClickListener(this));
        }
        View closeButton = findViewById(R.id.ktv_image_close);
        this.closeButton = closeButton;
        if (closeButton != null) {
            CoroutineUtils.setOnClick(closeButton, new CloseButtonClickListener(this));
        }
        this.liveIconView = findViewById(R.id.ktv_image_live_icon);
        View hdView = findViewById(R.id.ktv_image_cover_hd);
        this.hdView = hdView;
        if (hdView != null) {
            CoroutineUtils.setOnClick(hdView, new HdButtonClickListener(this));
        }
    }
}
