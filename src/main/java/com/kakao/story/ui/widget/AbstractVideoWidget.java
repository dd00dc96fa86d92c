/*
 * Base for a feed video item. It binds a video and its activity into the views of a
 * VideoViewHolder, loads the preview image, and switches play controls as the player reports
 * events. bindVideo is the entry point, and playWithActivity forwards to it. bindVideo records
 * currentVideo and currentActivity, sets the container's source size, and shows the loading
 * indicator that the image listener later hides. It also replaces playbackSubscription with a
 * one-second debounce on titleSubject that ends in onPlayStarted. The
 * VideoMediaPlayer.PlaybackListener callbacks toggle controls through setControlsVisible,
 * onViewRecycled and onActivityDestroy dispose the subscription, and VideoWidgetFactory picks the
 * concrete subclass.
 */
package com.kakao.story.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.feed.ui.BaseLayout;
import ce.ErrorConsumer;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import app.ui.dispatch.ClickDispatcher;

import com.bumptech.glide.load.engine.GlideException;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.EmbeddedObject;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.media.VideoMediaPlayer;
import com.kakao.story.ui.article_detail.ArticleCornerType;
import com.kakao.story.util.ImageScaleType;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableDebounceTimed;
import io.reactivex.subjects.PublishSubject;
import kotlin.enums.EnumEntriesKt;

public abstract class AbstractVideoWidget extends BaseLayout<VideoViewHolder> implements VideoMediaPlayer.PlaybackListener {
    /**
     * Set by bindVideo and may be null; read by isProfileVideo and passed to
     * PlaybackListener.onPlayFinished.
     */
    public ActivityModel currentActivity;
    public ArticleCornerType articleViewState;
    public VideoMediaModel currentVideo;
    public boolean isControlsEnabled;
    /**
     * While true, bindVideo returns at once without touching any field or view.
     */
    public boolean isPlaybackLocked;
    /**
     * Picks the HQ preview URL with center-crop options instead of the normal URL with options
     * sized to the thumbnail.
     */
    public boolean isPreviewHq;
    public boolean isTitleVisible;
    public boolean isVisible;
    public VideoMediaPlayer mediaPlayer;
    public PlaybackListener playbackListener;
    /**
     * The debounce observer currently attached to titleSubject; bindVideo disposes the old one
     * before storing the next.
     */
    public LambdaObserver playbackSubscription;
    /**
     * Gates only the play button in setControlsVisible; the media controller follows the argument
     * either way.
     */
    public boolean showControls;
    /**
     * Each value pushed here restarts the one-second wait in the pipeline built by bindVideo.
     */
    public final PublishSubject<String> titleSubject;
    /**
     * Copied onto the thumbnail as its content description on each bindVideo.
     */
    public String contentDescription;
    public final VideoClickType viewType;
    public VideoEventListener videoEventListener;

    /**
     * onPlayFinished is called from onPlaybackComplete with currentActivity, which is null if no
     * activity was bound.
     */
    public interface PlaybackListener {
        void onPlayFinished(ActivityModel activityModel);

        void onPlayVideo(ActivityModel activityModel, boolean autoPlay);
    }

    /**
     * Actions of a video item's menu and taps: playback, plus the article's profile, tags and
     * must-read list.
     */
    public interface ItemMenuListener extends PlaybackListener {
        void onGoToMustReadList(ActivityModel activityModel);

        void onShowLocationTags(ActivityModel activityModel);

        void onShowProfile(ActivityModel activityModel);

        void onShowWithTags(ActivityModel activityModel);
    }

    public interface VideoEventListener {
        void onVideoEvent();
    }

    public enum VideoClickType {
        GO_DETAIL,
        INLINE_ONLY,
        SCREEN_CLICK;

        /**
         * Built once from values(), so getEntries returns the same list object on every call.
         */
        private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static kotlin.enums.EnumEntries<VideoClickType> getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * Starts with the thumbnail visible and both play and pause buttons GONE, so nothing clickable
     * shows until setControlsVisible runs. The context comes from the holder's root view. The play
     * button gets its talkback description before being hidden, so it already has it when shown
     * later.
     */
    public AbstractVideoWidget(VideoViewHolder videoViewHolder, ImageScaleType.LayoutSizeMode layoutSizeMode, VideoClickType videoClickType) {
        super(videoViewHolder.root.getContext(), videoViewHolder);
        String str;
        this.viewType = videoClickType;
        this.articleViewState = ArticleCornerType.NONE;
        this.isVisible = true;
        this.showControls = true;
        this.titleSubject = PublishSubject.create();
        videoViewHolder.videoContainer.setViewType(layoutSizeMode);
        View view = videoViewHolder.playButton;
        if (view != null) {
            Context context2 = getContext();
            if (context2 != null) {
                str = context2.getString(R.string.ko_talkback_description_video_play);
            } else {
                str = null;
            }
            view.setContentDescription(str);
        }
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        View view2 = videoViewHolder.pauseButton;
        if (view2 != null) {
            view2.setVisibility(View.GONE);
        }
        ImageView imageView = videoViewHolder.thumbnail;
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Gives false whenever the activity or its embedded object is null, because the constant is
     * then compared against a null type.
     */
    public final boolean isProfileVideo() {
        EmbeddedObject object;
        EmbeddedObject.ObjectType objectType;
        ActivityModel activityModel = this.currentActivity;
        if (activityModel != null) {
            object = activityModel.getObject();
        } else {
            object = null;
        }
        if (object != null) {
            objectType = object.getObjectType();
        } else {
            objectType = null;
        }
        return EmbeddedObject.ObjectType.PROFILE_PROFILE_VIDEO_PATH == objectType;
    }

    /**
     * Returns early when the layout has no thumbnail view. Without HQ, the options are sized to
     * the thumbnail's current width and height, which are 0 if it has not been laid out yet. Both
     * listener branches hide loadingProgress, which bindVideo may have just shown. They return
     * false so Glide still applies its usual result or failure handling to the target.
     */
    public final void loadPreviewImage(VideoMediaModel videoMediaModel) {
        RequestOptions options;
        if (getBinding().thumbnail == null) {
            return;
        }
        if (this.isPreviewHq) {
            options = ImageOptions.smallCenterCropOptions;
        } else {
            RequestOptions argbDataOptions = ImageOptions.argbDataOptions;
            options = ImageOptions.rgbSizedOptions(getBinding().thumbnail.getWidth(), getBinding().thumbnail.getHeight());
        }
        ImageLoader.loadImageDefaults(ImageLoader.INSTANCE, getContext(), this.isPreviewHq ? videoMediaModel.getPreviewUrlHq() : videoMediaModel.getPreviewUrl(), getBinding().thumbnail, options, new RequestListener() {
            @Override
            public final boolean onLoadFailed(GlideException glideException, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
                View loadingProgress = AbstractVideoWidget.this.getBinding().loadingProgress;
                if (loadingProgress != null) {
                    loadingProgress.setVisibility(View.GONE);
                }
                return false;
            }

            @Override
            public final boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                View loadingProgress = AbstractVideoWidget.this.getBinding().loadingProgress;
                if (loadingProgress != null) {
                    loadingProgress.setVisibility(View.GONE);
                }
                return false;
            }
        }, 96);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the controls keep their layout space. Example: with
     * showControls false, setControlsVisible(true) shows the controller but leaves the play button
     * as it was. The pause button is hidden in every case.
     */
    public final void setControlsVisible(boolean z) {
        View mediaController = getBinding().mediaController;
        if (mediaController != null) {
            mediaController.setVisibility(z ? View.VISIBLE : View.INVISIBLE);
        }
        if (this.showControls) {
            View playButton = getBinding().playButton;
            if (playButton != null) {
                playButton.setVisibility(!z ? View.INVISIBLE : View.VISIBLE);
            }
        }
        View pauseButton = getBinding().pauseButton;
        if (pauseButton != null) {
            pauseButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets the visibility of the whole root view, not just the thumbnail image.
     */
    public final void setThumbnailVisibility(int visibility) {
        getBinding().root.setVisibility(visibility);
    }

    /**
     * Passes false to onOverlayToggled, which does nothing here unless a subclass overrides it.
     */
    public final void hideOverlay() {
        onOverlayToggled(false);
    }

    public void onOverlayToggled(boolean visible) {
    }

    public int getHeightOffset() {
        return 0;
    }

    /**
     * Disposing stops a pending debounced onPlayStarted from running after the screen is
     * destroyed.
     */
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        LambdaObserver subscription = this.playbackSubscription;
        if (subscription != null) {
            io.reactivex.internal.disposables.DisposableHelper.dispose(subscription);
        }
    }

    public void onClick(View view) {
    }

    public void onFullscreenChanged(boolean fullscreen) {
    }

    public void setMuted(boolean muted) {
    }

    public void onLayoutReady() {
    }

    /**
     * Delegates to onPause, which is empty in this class.
     */
    public void pauseVideo() {
        onPause();
    }

    /** Widgets without an inline player have nothing to pause. */
    public void onPause() {
    }

    /** Starts playback; autoPlay is true when the feed starts it rather than the user. */
    public abstract void onMediaControlsChanged(boolean autoPlay);

    /**
     * Controls are shown again before the host's onPlayFinished runs.
     */
    @Override
    public void onPlaybackComplete() {
        setControlsVisible(true);
        PlaybackListener playbackListener2 = this.playbackListener;
        if (playbackListener2 != null) {
            playbackListener2.onPlayFinished(this.currentActivity);
        }
    }

    @Override
    public void onPlaybackError() {
        setControlsVisible(true);
    }

    @Override
    public void onPlaybackPaused() {
        setControlsVisible(true);
    }

    /**
     * The argument is not read: any playing-state change hides the controls, while pause, error
     * and completion show them.
     */
    @Override
    public void onPlayingChanged(boolean playing) {
        setControlsVisible(false);
    }

    public void onPlayStarted() {
    }

    /**
     * Disposing keeps a debounce scheduled for the previous item from calling onPlayStarted on the
     * reused view.
     */
    @Override
    public final void onViewRecycled() {
        super.onViewRecycled();
        LambdaObserver subscription = this.playbackSubscription;
        if (subscription != null) {
            io.reactivex.internal.disposables.DisposableHelper.dispose(subscription);
        }
    }

    public void onViewDetached() {
    }

    /**
     * A null video is ignored, and a null activity is bound with a null id.
     */
    public final void playWithActivity(ActivityModel activityModel, VideoMediaModel videoMediaModel) {
        if (videoMediaModel == null) {
            return;
        }
        bindVideo(videoMediaModel, activityModel != null ? activityModel.getId() : null, activityModel);
    }

    /**
     * Does anything only while playback is not locked. The loading indicator is shown unless a
     * player exists and is playing, and loadPreviewImage's listener hides it again. Popular-video
     * activities show the gradation, title text and hot icon. In every other case the title and
     * icon are hidden, and the gradation is VISIBLE (0) only when isControlsEnabled is true,
     * otherwise GONE (8).
     */
    public void bindVideo(VideoMediaModel videoMediaModel, String activityId, ActivityModel activityModel) {
        int gradationVisibility;
        if (!this.isPlaybackLocked) {
            this.currentVideo = videoMediaModel;
            StoryVideoViewContainer storyVideoViewContainer = getBinding().videoContainer;
            if (storyVideoViewContainer != null) {
                storyVideoViewContainer.setSrcW(videoMediaModel.getWidth());
            }
            StoryVideoViewContainer storyVideoViewContainer2 = getBinding().videoContainer;
            if (storyVideoViewContainer2 != null) {
                storyVideoViewContainer2.setSrcH(videoMediaModel.getHeight());
            }
            this.currentActivity = activityModel;
            VideoMediaPlayer videoMediaPlayer = this.mediaPlayer;
            if (videoMediaPlayer == null || !videoMediaPlayer.isPlaying()) {
                View view = getBinding().loadingProgress;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
            if (activityModel != null && activityModel.ispopularVideo()) {
                ImageView imageView = getBinding().gradationImage;
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
                TextView textView = getBinding().titleText;
                if (textView != null) {
                    textView.setText(activityModel.getTitleText());
                }
                TextView textView2 = getBinding().titleText;
                if (textView2 != null) {
                    textView2.setVisibility(View.VISIBLE);
                }
                ImageView imageView2 = getBinding().hotIcon;
                if (imageView2 != null) {
                    imageView2.setVisibility(View.VISIBLE);
                }
            } else {
                ImageView imageView3 = getBinding().gradationImage;
                if (imageView3 != null) {
                    if (!this.isControlsEnabled) {
                        gradationVisibility = 8;
                    } else {
                        gradationVisibility = 0;
                    }
                    imageView3.setVisibility(gradationVisibility);
                }
                TextView textView3 = getBinding().titleText;
                if (textView3 != null) {
                    textView3.setVisibility(View.GONE);
                }
                ImageView imageView4 = getBinding().hotIcon;
                if (imageView4 != null) {
                    imageView4.setVisibility(View.GONE);
                }
            }
            loadPreviewImage(videoMediaModel);
            View view2 = getBinding().thumbnail;
            if (view2 != null) {
                view2.setContentDescription(this.contentDescription);
            }
            // The old subscription is disposed first. Without this, each rebind would leave
            // another observer on titleSubject, and onPlayStarted would run once more for every
            // earlier binding.
            LambdaObserver subscription = this.playbackSubscription;
            if (subscription != null) {
                io.reactivex.internal.disposables.DisposableHelper.dispose(subscription);
            }
            TimeUnit unit = TimeUnit.SECONDS;
            Scheduler scheduler = AndroidSchedulers.mainThread();
            PublishSubject<String> titleSubject = this.titleSubject;
            Objects.requireNonNull(unit, "unit is null");
            // The pipeline is timed in seconds on titleSubject and delivered on the scheduler from
            // AndroidSchedulers.mainThread().
            Observable observable = new ObservableDebounceTimed<>(titleSubject, 1L, unit, scheduler).observeOn(AndroidSchedulers.mainThread());
            // Example: values pushed at 0.0 s and 0.4 s give a single onPlayStarted call about 1.4
            // s in, on the main thread. The emitted string itself is ignored.
            final class OnTitleSettled extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
                public OnTitleSettled() {
                    super(1);
                }

                @Override
                public final Object invoke(Object o) {
                    AbstractVideoWidget.this.onPlayStarted();
                    return Unit.INSTANCE;
                }
            }
            OnTitleSettled onTitleSettled = new OnTitleSettled();
            ErrorConsumer onNext = new ErrorConsumer(2, onTitleSettled);
            // Errors go to an ErrorConsumer built around StackTraceLogger, which prints the stack
            // trace; completion does nothing.
            ErrorConsumer onError = new ErrorConsumer(4, StackTraceLogger.INSTANCE);
            Action onComplete = Functions.EMPTY_ACTION;
            LambdaObserver observer = new LambdaObserver<>(onNext, onError, onComplete, Functions.emptyConsumer());
            observable.subscribe(observer);
            // Kept so that the next bindVideo, onViewRecycled or onActivityDestroy can dispose
            // this observer.
            this.playbackSubscription = observer;
        }
    }

    /**
     * When VideoMediaPlayer.isMediaMethodAllowed() is true, an inline VideoPlayerView is built.
     * Otherwise an ActivityVideoView is built, and its play button, if present, gets a
     * ClickDispatcher holding the click type and the widget. Each branch wraps the view in a new
     * VideoViewHolder.
     */
    public static final class VideoWidgetFactory {
        public static AbstractVideoWidget create(View view, ImageScaleType.LayoutSizeMode layoutSizeMode, VideoClickType videoClickType) {
            AbstractVideoWidget abstractVideoWidget;
            if (VideoMediaPlayer.isMediaMethodAllowed()) {
                abstractVideoWidget = new VideoPlayerView(new VideoViewHolder(view), layoutSizeMode, videoClickType, true);
            } else {
                VideoViewHolder videoViewHolder = new VideoViewHolder(view);
                ActivityVideoView activityVideoView = new ActivityVideoView(videoViewHolder, layoutSizeMode, videoClickType);
                abstractVideoWidget = activityVideoView;
                View playButton = videoViewHolder.playButton;
                if (playButton != null) {
                    playButton.setOnClickListener(new ClickDispatcher(videoClickType, 27, abstractVideoWidget));
                }
            }
            return abstractVideoWidget;
        }
    }

    /** The on-screen Y of the video view's center, used to pick the feed video nearest the middle. */
    public int getVideoScreenCenterY() {
        // Example: a view whose top is at screen Y 400 with height 301 gives 400 + 150 = 550,
        // since integer division drops the half pixel.
        int[] location = new int[2];
        getView().getLocationOnScreen(location);
        return location[1] + getView().getHeight() / 2;
    }
}
