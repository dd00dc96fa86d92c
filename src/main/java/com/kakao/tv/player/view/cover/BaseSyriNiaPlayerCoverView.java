/*
 * Provides the shared base for player cover views. It runs its own lifecycle owner, driven by
 * window attach, detach and destroy, and uses it to observe a presenter's LiveData.
 * setPlayerPresenter subscribes to the title, the screen mode and several playback flags, and
 * forwards each value to overridable setters that do nothing here, so subclasses choose what to
 * display. Screen-mode changes also rescale the view and route to onStart, onResume or onPause.
 * setNonScaleOption and the screen-mode observer both read the screenMode and nonScaleOption
 * fields, so both paths give the same scale for the same pair of values.
 */
package com.kakao.tv.player.view.cover;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;

import com.kakao.tv.player.common.SyriNiaEnums;

import lifecycle.DestroyListener;
import lifecycle.LifecycleOwnerImpl;

import player.event.PlaybackListener;

import app.player.VideoPlayerPresenter;

public abstract class BaseSyriNiaPlayerCoverView extends LinearLayout implements PlaybackListener, DestroyListener {
    /**
     * May be null until setListener is called; the base class only stores and returns it, for
     * subclasses or click handlers to read.
     */
    public CoverViewListener listener;
    /**
     * Serves as the LifecycleOwner for every observer registered in setPlayerPresenter. Its state
     * is CREATED at construction, STARTED on attach, CREATED again on detach and DESTROYED on
     * onDestroy, so LiveData delivers values only while the view is attached and drops the
     * observers once it is destroyed.
     */
    public final LifecycleOwnerImpl lifecycleRegistry = new LifecycleOwnerImpl();
    /**
     * Starts as NORMAL and is updated by the screen-mode observer or by setScreenMode; subclasses
     * read it through getScreenMode to hide controls in MINI.
     */
    public SyriNiaEnums.ScreenMode screenMode = SyriNiaEnums.ScreenMode.NORMAL;
    public boolean nonScaleOption;

    public interface CoverViewListener {
        void onPlayClicked();

        void onCloseClicked();

        void onHdClicked();
    }

    public interface CoverViewProvider {
        BaseSyriNiaPlayerCoverView getCoverView();
    }

    public abstract int getLayoutResourceId();

    public final CoverViewListener getListener() {
        return this.listener;
    }

    public abstract void hide();

    public void setCloseVisible(boolean visible) {
    }

    public void setDuration(long seconds) {
    }

    public void setDurationVisible(boolean visible) {
    }

    public void setHdVisible(boolean visible) {
    }

    public void setLiveIconVisible(boolean visible) {
    }

    public void setTitle(String title) {
    }

    public void setTitleVisible(boolean visible) {
    }

    public abstract void show();

    public BaseSyriNiaPlayerCoverView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BaseSyriNiaPlayerCoverView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        ((LifecycleRegistry) this.lifecycleRegistry.lifecycleLazy.getValue()).setCurrentState(Lifecycle.State.CREATED);
    }

    @Override // android.view.View
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        ((LifecycleRegistry) this.lifecycleRegistry.lifecycleLazy.getValue()).setCurrentState(Lifecycle.State.STARTED);
    }

    @Override // lifecycle.DestroyListener
    public final void onDestroy() {
        ((LifecycleRegistry) this.lifecycleRegistry.lifecycleLazy.getValue()).setCurrentState(Lifecycle.State.DESTROYED);
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ((LifecycleRegistry) this.lifecycleRegistry.lifecycleLazy.getValue()).setCurrentState(Lifecycle.State.CREATED);
    }

    public final void setListener(CoverViewListener coverViewListener) {
        this.listener = coverViewListener;
    }

    // The cover is drawn at double scale in mini mode unless scaling is disabled.
    public final void setNonScaleOption(boolean nonScale) {
        this.nonScaleOption = nonScale;
        float scale = 1.0f;
        // Example: nonScale false in MINI gives 2.0 on both axes, while nonScale true, or any mode
        // other than MINI, gives 1.0. X and Y are computed separately but by the same condition.
        setScaleX((nonScale || this.screenMode != SyriNiaEnums.ScreenMode.MINI) ? 1.0f : 2.0f);
        if (!nonScale && this.screenMode == SyriNiaEnums.ScreenMode.MINI) {
            scale = 2.0f;
        }
        setScaleY(scale);
    }

    /**
     * Call after construction with a non-null presenter. Each call registers a new set of eight
     * observers, so calling it twice leaves both sets active.
     */
    public final void setPlayerPresenter(VideoPlayerPresenter videoPlayerPresenter) {
        videoPlayerPresenter.headerState.title.observe(this.lifecycleRegistry, new Observer<String>() {
            @Override
            public final void onChanged(String title) {
                if (title != null) {
                    BaseSyriNiaPlayerCoverView.this.setTitle(title);
                }
            }
        });
        videoPlayerPresenter.headerState.screenMode.observe(this.lifecycleRegistry, new Observer<SyriNiaEnums.ScreenMode>() {
            @Override
            public final void onChanged(SyriNiaEnums.ScreenMode screenMode) {
                float scale = 1.0f;
                if (screenMode != null) {
                    BaseSyriNiaPlayerCoverView coverView = BaseSyriNiaPlayerCoverView.this;
                    // The field is stored before the visibility hooks run, because subclass
                    // setters consult getScreenMode to decide whether a control may show.
                    coverView.screenMode = screenMode;
                    boolean scaled = false;
                    coverView.setScaleX((coverView.nonScaleOption || screenMode != SyriNiaEnums.ScreenMode.MINI) ? 1.0f : 2.0f);
                    if (!coverView.nonScaleOption && screenMode == SyriNiaEnums.ScreenMode.MINI) {
                        scaled = true;
                    }
                    if (scaled) {
                        scale = 2.0f;
                    }
                    coverView.setScaleY(scale);
                    // MINI maps to onStart, NORMAL to onResume and FULL to onPause; any other mode
                    // changes only the scale.
                    switch (screenMode) {
                        case MINI:
                            coverView.onStart();
                            break;
                        case NORMAL:
                            coverView.onResume();
                            break;
                        case FULL:
                            coverView.onPause();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        videoPlayerPresenter.fullscreenState.positionMs.observe(this.lifecycleRegistry, new Observer<Long>() {
            @Override
            public final void onChanged(Long value) {
                if (value != null) {
                    // A null value is skipped. Any other value goes to setDuration in seconds.
                    BaseSyriNiaPlayerCoverView.this.setDuration(value.longValue() / 1000L);
                }
            }
        });
        videoPlayerPresenter.fullscreenState.isPlayingNow.observe(this.lifecycleRegistry, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean visible) {
                // Each Boolean observer here treats null as true, so a missing value shows the
                // control unless the subclass hides it for MINI. The wiring pairs playing state
                // with duration, buffering with live icon, seekable with title, completed with HD
                // and enabled with close.
                BaseSyriNiaPlayerCoverView.this.setDurationVisible(visible != null ? visible.booleanValue() : true);
            }
        });
        videoPlayerPresenter.fullscreenState.isBufferingNow.observe(this.lifecycleRegistry, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean visible) {
                BaseSyriNiaPlayerCoverView.this.setLiveIconVisible(visible != null ? visible.booleanValue() : true);
            }
        });
        videoPlayerPresenter.fullscreenState.isSeekable.observe(this.lifecycleRegistry, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean visible) {
                BaseSyriNiaPlayerCoverView.this.setTitleVisible(visible != null ? visible.booleanValue() : true);
            }
        });
        videoPlayerPresenter.fullscreenState.isCompleted.observe(this.lifecycleRegistry, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean visible) {
                BaseSyriNiaPlayerCoverView.this.setHdVisible(visible != null ? visible.booleanValue() : true);
            }
        });
        videoPlayerPresenter.fullscreenState.isEnabled.observe(this.lifecycleRegistry, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean visible) {
                BaseSyriNiaPlayerCoverView.this.setCloseVisible(visible != null ? visible.booleanValue() : true);
            }
        });
    }

    public final SyriNiaEnums.ScreenMode getScreenMode() {
        return this.screenMode;
    }

    /**
     * Only stores the mode and neither rescales nor toggles controls, so the view keeps its old
     * scale until the screen-mode observer or setNonScaleOption runs.
     */
    public final void setScreenMode(SyriNiaEnums.ScreenMode screenMode) {
        this.screenMode = screenMode;
    }
}
