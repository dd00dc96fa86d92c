/*
 * Base FrameLayout for player controls that owns a lifecycle tied to view attachment. The
 * lifecycle is CREATED at construction, STARTED while attached to a window, back to CREATED on
 * detach and DESTROYED on onDestroy. As a result, LiveData observers registered through
 * setPresenter and setFullScreenButtonMediator receive values only while the view is attached.
 * setPresenter subscribes to the presenter's view, header, controller and banner state and
 * forwards values to overridable hooks, many of them empty here. Control visibility is tracked in
 * controlsVisible and reported to the listener. showControls fades the subclass's fade list in
 * and, while the listener reports playing, posts hideControlsTask to hide them 3 seconds later.
 */
package com.kakao.tv.player.view.controller.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.datastore.preferences.protobuf.g1_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LiveData;

import com.kakao.tv.player.common.SyriNiaEnums;

import player.event.PlaybackListener;
import fullscreen.FullScreenButtonMediator;
import lifecycle.DestroyListener;
import lifecycle.LifecycleOwnerImpl;
import app.player.VideoPlayerPresenter;
import progress.ProgressData;
import player.state.LiveLinkViewModel;
import player.state.PlayerState;
import player.state.ScreenState;
import util.CoroutineUtils;

import java.util.List;

public abstract class BaseSyriNiaController extends FrameLayout implements PlaybackListener, DestroyListener {
    /**
     * Lifecycle shared by every observer in this class and its subclasses; each transition casts
     * lifecycleLazy's value to LifecycleRegistry, so it must be one.
     */
    public final LifecycleOwnerImpl lifecycleOwner = new LifecycleOwnerImpl();
    
    public SyriNiaControllerListener listener;
    /**
     * True from a show call until the next hide; each change is paired with
     * listener.onControlsVisibilityChanged.
     */
    public boolean controlsVisible;
    /**
     * Both modes start as NORMAL; the screen-mode observer sets the current mode and then copies
     * it here, so after any delivery the two hold the same mode.
     */
    public SyriNiaEnums.ScreenMode prevScreenMode = SyriNiaEnums.ScreenMode.NORMAL;
    
    public SyriNiaEnums.ScreenMode currentScreenMode = SyriNiaEnums.ScreenMode.NORMAL;

    public boolean visibleFullscreenButton = true;
    public boolean visiblePlayPauseButton = true;
    public boolean visibleDimView = true;
    
    /**
     * Posted by scheduleHideControls and removed by cancelHideControls; using this one instance is
     * what lets removeCallbacks find the pending post.
     */
    public final Runnable hideControlsTask = new Runnable() {

        public final void run() {
            hideControls();
        }
    };

    /**
     * Once DESTROYED, LiveData removes every observer bound to this owner and ignores later
     * observe calls with it, so the controller receives no further state after this.
     */
    @Override
    public final void onDestroy() {
        ((LifecycleRegistry) lifecycleOwner.lifecycleLazy.getValue()).setCurrentState(Lifecycle.State.DESTROYED);
    }
    
    public interface ControllerProvider {
        BaseSyriNiaController getController();
    }

    /**
     * Host callbacks; listener may be null and each use in this class checks for it. isPlaying
     * decides whether showControls schedules the auto-hide.
     */
    public interface SyriNiaControllerListener {
        void onAdClicked();

        void onBackPressed();

        void onCaptionChangedByUser(boolean visible);

        void onControlsVisibilityChanged(boolean visible);

        void onFullScreenChanged(boolean isFullScreen);

        void onLikeClicked();

        void onNextClicked();

        void onPlayClicked();

        void onPreviousClicked();

        void onReplayClicked();

        void onRetryClicked();

        void onSeekBackward();

        void onSeekForward();

        void onSeekTo(long positionMs);

        void onShareClicked();

        void onSoundChanged(boolean sound);

        void onStopClicked();

        void pause();

        void start();

        boolean isPlaying();
    }

    public BaseSyriNiaController(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0 so lifecycle setup lives in one constructor.
        this(context, attrs, 0);
    }

    /**
     * Starts the lifecycle at CREATED: observers can be registered right away but receive nothing
     * until attachment moves it to STARTED.
     */
    public BaseSyriNiaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ((LifecycleRegistry) lifecycleOwner.lifecycleLazy.getValue()).setCurrentState(Lifecycle.State.CREATED);
    }
    
    public final LifecycleOwnerImpl getLifecycleOwner() {
        return this.lifecycleOwner;
    }

    public final SyriNiaControllerListener getListener() {
        return this.listener;
    }

    @Override
    public final void onAttachedToWindow() {
        // STARTED activates the LiveData observers, which then get the latest value of each
        // source.
        super.onAttachedToWindow();
        ((LifecycleRegistry) lifecycleOwner.lifecycleLazy.getValue()).setCurrentState(Lifecycle.State.STARTED);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A pending auto-hide is removed before dropping back to CREATED, so hideControls does not
        // run after detach.
        cancelHideControls();
        ((LifecycleRegistry) lifecycleOwner.lifecycleLazy.getValue()).setCurrentState(Lifecycle.State.CREATED);
    }

    public final void cancelHideControls() {
        removeCallbacks(hideControlsTask);
    }

    public abstract void onControlsShown();

    public abstract void onControlsHidden();

    /**
     * Does nothing while CoroutineUtils.shouldKeepControlsVisible is true for this context;
     * otherwise replaces any pending hide with one 3000 ms out, so repeated calls push the
     * deadline back instead of stacking posts.
     */
    public final void scheduleHideControls() {
        if (CoroutineUtils.shouldKeepControlsVisible(getContext())) {
            return;
        }
        cancelHideControls();
        postDelayed(hideControlsTask, 3000L);
    }

    /**
     * Views that fade with the controls; it is iterated on every show and hide, so it must not
     * return null.
     */
    public abstract List<View> getFadeInOutViewList();
    
    public final void setOnSyriNiaPlayerControllerListener(SyriNiaControllerListener listener) {
        this.listener = listener;
    }
    
    /**
     * Default no-op hooks called from the observers in setPresenter; subclasses override the ones
     * they render.
     */
    public void onLoadingChanged(boolean isLoading) {}

    public void onPlayingChanged(boolean isPlaying) {}

    public void onSeekEnabledChanged(boolean enabled) {}

    public void onButtonDataChanged(FullScreenButtonMediator.ButtonData buttonData) {}

    public void onProgressChanged(long currentTime, long bufferTime, long duration) {}

    public void onCaptionEnabledChanged(boolean enabled) {}

    public void onMuteChanged(boolean enabled) {}

    public void onCaptionChanged(String caption) {}

    public void onCastStateChanged(boolean enabled) {}

    public void onControlsLockChanged(boolean enabled) {}

    public void onSettingsChanged(boolean enabled) {}

    public void setVisibleFullScreenButton(boolean visible) {}

    public final void setCurrentScreenMode(SyriNiaEnums.ScreenMode screenMode) {
        this.currentScreenMode = screenMode;
    }

    public final void setVisiblePlayPauseButton(boolean visible) {
        this.visiblePlayPauseButton = visible;
    }

    public final void setVisibleDimView(boolean visible) {
        this.visibleDimView = visible;
    }

    public final void setPrevScreenMode(SyriNiaEnums.ScreenMode screenMode) {
        this.prevScreenMode = screenMode;
    }

    public final void setListener(SyriNiaControllerListener syriNiaControllerListener) {
        this.listener = syriNiaControllerListener;
    }

    public final SyriNiaEnums.ScreenMode getPrevScreenMode() {
        return this.prevScreenMode;
    }

    public final SyriNiaEnums.ScreenMode getCurrentScreenMode() {
        return this.currentScreenMode;
    }
    
    public final boolean isMiniScreenMode() {
        return this.currentScreenMode == SyriNiaEnums.ScreenMode.MINI;
    }

    public final void setVisibleFullscreenButton(boolean visible) {
        this.visibleFullscreenButton = visible;
    }

    /**
     * Observes the mediator's button data on this view's lifecycle; each value, null included, is
     * passed on to onButtonDataChanged.
     */
    public final void setFullScreenButtonMediator(FullScreenButtonMediator fullScreenButtonMediator) {
        LiveData buttonData = fullScreenButtonMediator.buttonData;
        Observer<FullScreenButtonMediator.ButtonData> buttonDataObserver = new Observer<FullScreenButtonMediator.ButtonData>() {
            @Override
            public final void onChanged(FullScreenButtonMediator.ButtonData data) {
                onButtonDataChanged(data);
            }
        };

        buttonData.observe(lifecycleOwner, buttonDataObserver);
    }

    public final void setMuteIconEnable(boolean enable) {

    }

    /**
     * Registers one new observer per presenter field on this controller's lifecycle; calling it
     * again adds a second set, so each change would then be delivered twice.
     */
    public void setPresenter(VideoPlayerPresenter presenter) {
        LiveData loading = presenter.viewState.loading;
        LifecycleOwnerImpl lifecycleOwner = getLifecycleOwner();
        Observer<Boolean> loadingObserver = new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean bool) {
                // Null loading is treated as false rather than skipped, so onLoadingChanged always
                // gets a definite value.
                if (bool == null) {
                    bool = false;
                }
                onLoadingChanged(bool);
            }
        };
        loading.observe(lifecycleOwner, loadingObserver);

        ScreenState headerState = presenter.headerState;
        headerState.title.observe(getLifecycleOwner(), new Observer<String>() {
            @Override
            public final void onChanged(String str) {
                if (str == null) {
                    return;
                }
                setTitle(str);
            }
        });

        headerState.screenMode.observe(getLifecycleOwner(), new Observer<SyriNiaEnums.ScreenMode>() {
            @Override
            public final void onChanged(SyriNiaEnums.ScreenMode screenMode) {
                if (screenMode == null) {
                    return;
                }
                // Stores the mode, then calls onStart for MINI, onResume for NORMAL and onPause
                // for FULL; prevScreenMode is then read from currentScreenMode, which has just
                // been overwritten.
                setCurrentScreenMode(screenMode);
                switch (screenMode) {
                    case MINI:
                        onStart();
                        break;
                    case NORMAL:
                        onResume();
                        break;
                    case FULL:
                        onPause();
                        break;
                }
                setPrevScreenMode(getCurrentScreenMode());
            }
        });

        LifecycleOwnerImpl lifecycleOwner2 = getLifecycleOwner();
        Observer<Boolean> playingObserver = new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean bool) {
                if (bool == null) {
                    bool = false;
                }
                onPlayingChanged(bool);
            }
        };
        headerState.playing.observe(lifecycleOwner2, playingObserver);

        PlayerState controllerState = presenter.controllerState;
        controllerState.progress.observe(getLifecycleOwner(), new Observer<ProgressData>() {
            @Override
            public final void onChanged(ProgressData progressData) {
                if (progressData == null) {
                    return;
                }
                onProgressChanged(progressData.currentTime, progressData.bufferTime, progressData.duration);
            }
        });

        controllerState.playState.observe(getLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean playing) {
                if (playing == null) {
                    return;
                }
                // True calls onControlsShown and false calls onControlsHidden; this only invokes
                // the abstract hooks and does not touch controlsVisible or the listener.
                if (playing) {
                    onControlsShown();
                } else {
                    onControlsHidden();
                }
            }
        });

        controllerState.lock.observe(getLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean enabled) {
                if (enabled == null) {
                    return;
                }
                onControlsLockChanged(enabled);
            }
        });

        controllerState.mute.observe(getLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean bool) {
                if (bool == null) {
                    return;
                }
                // The icon setter runs before onMuteChanged, both with the same value.
                BaseSyriNiaController.this.setMuteIconEnable(bool);
                BaseSyriNiaController.this.onMuteChanged(bool);
            }
        });

        controllerState.dimView.observe(getLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean visible) {
                if (visible == null) {
                    return;
                }
                setVisibleDimView(visible);
            }
        });

        controllerState.playPause.observe(getLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean visible) {
                if (visible == null) {
                    return;
                }
                setVisiblePlayPauseButton(visible);
            }
        });

        controllerState.fullscreen.observe(getLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean visible) {
                if (visible == null) {
                    return;
                }
                setVisibleFullscreenButton(visible);
            }
        });

        controllerState.enableSeekBar.observe(getLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean enabled) {
                // Null counts as false here and for cast state and settings, so these three hooks
                // never see null.
                if (enabled == null) {
                    enabled = false;
                }
                onSeekEnabledChanged(enabled);
            }
        });

        controllerState.castState.observe(getLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean enabled) {
                if (enabled == null) {
                    enabled = false;
                }
                onCastStateChanged(enabled);
            }
        });

        controllerState.settingsShown.observe(getLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean shown) {
                if (shown == null) {
                    shown = false;
                }
                onSettingsChanged(shown);
            }
        });

        controllerState.contentDescription.observe(getLifecycleOwner(), new Observer<String>() {
            @Override
            public final void onChanged(String contentDescription) {
                if (contentDescription == null) {
                    return;
                }
                setContentDescription(contentDescription);
            }
        });

        LiveLinkViewModel bannerState = presenter.bannerState;
        bannerState.captionStatus.observe(getLifecycleOwner(), new Observer<String>() {
            @Override
            public final void onChanged(String caption) {
                // Caption status is forwarded without a null check, so onCaptionChanged overrides
                // must accept null.
                onCaptionChanged(caption);
            }
        });

        bannerState.pipMode.observe(getLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public final void onChanged(java.lang.Boolean enabled) {
                if (enabled == null) {
                    return;
                }
                // Non-null pipMode values are routed to onCaptionEnabledChanged.
                onCaptionEnabledChanged(enabled);
            }
        });
    }
    
    /**
     * Shows the view and every fade view at once, with no fade and no auto-hide scheduling; an
     * already pending hide stays posted.
     */
    public void showControlsImmediately() {
        setVisibility(View.VISIBLE);
        controlsVisible = true;

        if (listener != null) {
            listener.onControlsVisibilityChanged(true);
        }

        for (View view : getFadeInOutViewList()) {
            CoroutineUtils.setVisible(view, true);
        }
    }

    /**
     * The pending hide is cancelled before fading in, and a new one is posted only when a listener
     * exists and reports playing. Example: isPlaying() true means the hide fires after 3000 ms;
     * false or no listener means the controls stay until hidden explicitly.
     */
    public void showControls() {
        controlsVisible = true;

        if (listener != null) {
            listener.onControlsVisibilityChanged(true);
        }

        setVisibility(View.VISIBLE);
        cancelHideControls();
        fadeInControls();

        if (listener == null || !listener.isPlaying()) {
            return;
        }

        scheduleHideControls();
    }

    /**
     * Unlike hideControlsImmediately, this ignores shouldKeepControlsVisible, so the posted task
     * fades the controls out whenever it fires.
     */
    public final void hideControls() {
        cancelHideControls();
        fadeOutControls();
        controlsVisible = false;

        if (listener != null) {
            listener.onControlsVisibilityChanged(false);
        }
    }

    /**
     * Overridable per-view fade; showControls and hideControls keep the visibility bookkeeping
     * around it.
     */
    public void fadeInControls() {
        for (View view : getFadeInOutViewList()) {
            g1_2.t(view, 300L, 2);
        }
    }

    public void fadeOutControls() {
        for (View view : getFadeInOutViewList()) {
            g1_2.u(view, 300L, 2);
        }
    }

    /**
     * Returns with no change at all, not even cancelling a pending hide, while
     * shouldKeepControlsVisible is true. Otherwise it hides the fade views directly and leaves the
     * controller's own visibility unchanged.
     */
    public void hideControlsImmediately() {
        if (CoroutineUtils.shouldKeepControlsVisible(getContext())) {
            return;
        }
        cancelHideControls();

        controlsVisible = false;

        for (View view : getFadeInOutViewList()) {
            CoroutineUtils.setVisible(view, false);
        }

        if (listener != null) {
            listener.onControlsVisibilityChanged(false);
        }
    }

    /**
     * Called by the title observer with non-null titles only.
     */
    public void setTitle(String title) {}
}
