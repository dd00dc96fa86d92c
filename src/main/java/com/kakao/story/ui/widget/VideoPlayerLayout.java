/*
 * Base for video layouts bound to a view holder. It shows a video's thumbnail and labels and loads
 * a preview image. It also turns emissions on a subject into debounced playVideo calls on the main
 * thread. Binding stores the video and activity models, sets source size and popular-video labels,
 * starts the preview load and replaces the subscription. Player callbacks then toggle the
 * controls, and destroy or recycle disposes the subscription. Subclasses supply the actual
 * playVideo and click behaviour.
 */
package com.kakao.story.ui.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.load.engine.GlideException;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.EmbeddedObject;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.media.VideoPlayer;
import com.kakao.story.ui.article_detail.CornerType;
import com.kakao.story.ui.layout.BaseLayout;
import com.kakao.story.util.ImageScaleType;

import java.util.concurrent.TimeUnit;

import imageloader.ImageLoadListener;
import imageloader.ImageLoadOptions;
import imageloader.ImageLoader;
import rxconsumer.ErrorConsumer;
import rxconsumer.NextConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableDebounceTimed;
import io.reactivex.subjects.PublishSubject;

public abstract class VideoPlayerLayout extends BaseLayout<ViewHolderWrapper> implements VideoPlayer.MediaPlayerListener {
    /**
     * Emissions here are debounced by one second before playVideo runs; bindVideo sets up the
     * subscription.
     */
    public final PublishSubject<String> subject;
    public VideoPlayerLayout.PlaybackListener listener;
    public boolean autoPlay;
    /**
     * Holds the current subscription to the subject; it is replaced on each bind and disposed on
     * destroy and recycle.
     */
    public LambdaObserver disposable;
    public VideoMediaModel videoModel;
    public ActivityModel activityModel;
    public String contentDescription;
    /**
     * When false, updateControlVisibility leaves the play button alone.
     */
    public boolean showPlayButton;
    public boolean controlsVisible;
    public VideoPlayer mediaPlayer;
    /**
     * Decides the icon's visibility for videos that are not popular.
     */
    public boolean showIcon;
    public CornerType articleState;
    /**
     * While true, bindVideo returns at once and keeps the previous models.
     */
    public boolean released;
    /**
     * Selects the high-quality preview URL at original size instead of a preview sized to the
     * thumbnail.
     */
    public boolean highQuality;
    public final PlayMode playMode;
    public VideoPlayerLayout.ActionListener actionListener;

    public enum PlayMode {
        GO_DETAIL,
        INLINE_ONLY,
        SCREEN_CLICK
    }

    /**
     * holderWrapper.root and holderWrapper.videoContainer must be non-null because they are used
     * without checks. The play button and extra view start hidden with GONE, and the thumbnail
     * starts shown.
     */
    public VideoPlayerLayout(ViewHolderWrapper holderWrapper, ImageScaleType.LayoutSizeMode mode, PlayMode playMode) {
        super(holderWrapper.root.getContext(), holderWrapper);
        this.playMode = playMode;
        this.articleState = CornerType.NONE;
        this.controlsVisible = true;
        this.showPlayButton = true;
        this.subject = PublishSubject.create();
        holderWrapper.videoContainer.setViewType(mode);
        if (holderWrapper.playButton != null) {
            holderWrapper.playButton.setContentDescription(getContext() == null ? null : getContext().getString(R.string.ko_talkback_description_video_play));
        }
        if (holderWrapper.playButton != null) {
            holderWrapper.playButton.setVisibility(View.GONE);
        }
        if (holderWrapper.extraView != null) {
            holderWrapper.extraView.setVisibility(View.GONE);
        }
        if (holderWrapper.thumbnail != null) {
            holderWrapper.thumbnail.setVisibility(View.VISIBLE);
        }
    }

    public interface PlaybackListener {
        void onPlayVideo(ActivityModel activityModel, boolean auto);
        void onPlayFinished(ActivityModel activityModel);
    }

    public interface ActionListener {
        void onAction();
    }

    /**
     * A null media model is ignored. The stream id is the activity's id, or null when there is no
     * activity.
     */
    public final void bindActivityVideo(final ActivityModel activityModel, final VideoMediaModel mediaModel) {
        if (mediaModel == null) {
            return;
        }

        bindVideo(mediaModel, activityModel == null ? null : activityModel.getId(), activityModel);
    }

    /**
     * videoMediaModel must be non-null whenever the video container or thumbnail exists, since its
     * size and preview URL are read without a check.
     */
    public void bindVideo(final VideoMediaModel videoMediaModel, String streamId, ActivityModel activityModel) {
        if(released) {
            return;
        }

        this.videoModel = videoMediaModel;

        if (getBinding().videoContainer != null) {
            getBinding().videoContainer.setSrcW(videoMediaModel.getWidth());
        }

        if (getBinding().videoContainer != null) {
            getBinding().videoContainer.setSrcH(videoMediaModel.getHeight());
        }

        this.activityModel = activityModel;

        // The loading view is shown only when nothing is playing. The image-load callbacks in
        // loadPreview hide it again on success or failure.
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
            if (getBinding().loadingView != null) {
                getBinding().loadingView.setVisibility(View.VISIBLE);
            }
        }

        // A popular video always shows the icon, title label and popular icon. Otherwise the label
        // and popular icon are hidden, and the icon follows showIcon.
        if (activityModel != null && activityModel.ispopularVideo()) {
            if (getBinding().iconView != null) {
                getBinding().iconView.setVisibility(View.VISIBLE);
            }

            if (getBinding().popularLabel != null) {
                getBinding().popularLabel.setText(activityModel.getTitleText());
            }

            if (getBinding().popularLabel != null) {
                getBinding().popularLabel.setVisibility(View.VISIBLE);
            }

            if (getBinding().popularIcon != null) {
                getBinding().popularIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (getBinding().iconView != null) {
                getBinding().iconView.setVisibility(showIcon ? View.VISIBLE : View.GONE);
            }

            if (getBinding().popularLabel != null) {
                getBinding().popularLabel.setVisibility(View.GONE);
            }

            if (getBinding().popularIcon != null) {
                getBinding().popularIcon.setVisibility(View.GONE);
            }
        }


        loadPreview(videoMediaModel);

        if (getBinding().thumbnail != null) {
            getBinding().thumbnail.setContentDescription(contentDescription);
        }

        // The old subscription is disposed first, so repeated binds never leave two subscriptions
        // calling playVideo.
        if (disposable != null) {
            io.reactivex.internal.disposables.DisposableHelper.dispose(disposable);
        }

        // Plays the video whenever the subject emits, observed on the main thread.
        LambdaObserver observer = new LambdaObserver<>(new NextConsumer(2, new kotlin.jvm.functions.Function1() {
                @Override
                public Object invoke(Object o) {
                    playVideo();
                    return am.g_2.a;
                }
            }), new ErrorConsumer(1, ErrorLogger.INSTANCE), Functions.EMPTY_ACTION, Functions.emptyConsumer());
        // Debounce emits only after a one-second quiet gap. For example, emissions at 0 s and 0.5
        // s give a single playVideo at about 1.5 s.
        new ObservableDebounceTimed<>(subject, 1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer);
        disposable = observer;

    }

    public void setPlaybackVisible(boolean visible) {
    }

    public final void setBottomVisibility(int visibility) {
        getBinding().root.setVisibility(visibility);
    }

    /**
     * Gives false when the activity or its object is null, because null never equals the
     * profile-video type.
     */
    public final boolean isProfileVideo() {
        EmbeddedObject object = activityModel == null ? null : activityModel.getObject();
        return EmbeddedObject.ObjectType.PROFILE_PROFILE_VIDEO_PATH == (object == null ? null : object.getObjectType());
    }

    public int getLayoutResId() {
        return 0;
    }

    public void playVideo() {
    }

    public void onAutoPlayChanged(boolean autoPlay) {
    }

    @Override
    public void onVisibilityChanged(boolean foreground) {
        // Controls are hidden with INVISIBLE, so they keep their layout space.
        updateControlVisibility(false);
    }

    @Override
    public void onPlaying() {
        updateControlVisibility(true);
    }

    public void onPlayPaused() {
    }

    /**
     * Shows the controls again before telling the listener the play has finished.
     */
    @Override
    public void onPlayEnded() {
        updateControlVisibility(true);
        if (listener != null) {
            listener.onPlayFinished(activityModel);
        }
    }

    public void onStopped() {
    }

    public void onPrepared2() {
    }

    @Override
    public void onPlayStarted() {
        updateControlVisibility(true);
    }

    public void onMuteChanged(boolean mute) {
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();

        // Disposing stops a pending debounced emission from calling playVideo after the activity
        // is gone. The field is not cleared, so a later bind disposes it again.
        if (disposable != null) {
            io.reactivex.internal.disposables.DisposableHelper.dispose(disposable);
        }
    }

    @Override
    public final void onViewRecycled() {
        super.onViewRecycled();

        // A recycled view may be rebound to another item, so a pending play for the old item is
        // cancelled here.
        if (disposable != null) {
            io.reactivex.internal.disposables.DisposableHelper.dispose(disposable);
        }
    }

    public void onClick(View view) {
    }

    /**
     * Only the controls and play button follow the argument. The extra view becomes INVISIBLE on
     * every call, even when visible is true.
     */
    public final void updateControlVisibility(boolean visible) {
        if (getBinding().controls != null) {
            getBinding().controls.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        if (showPlayButton && getBinding().playButton != null) {
            getBinding().playButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        if (getBinding().extraView != null) {
            getBinding().extraView.setVisibility(View.INVISIBLE);
        }
    }

    public final void loadPreview(VideoMediaModel videoModel) {
        if (getBinding().thumbnail == null) {
            return;
        }

        // The sized option uses the thumbnail's width and height as measured at the moment of the
        // call.
        j3.h_2 options;
        if (highQuality) {
            options = ImageLoadOptions.ORIGINAL;
        } else {
            options = ImageLoadOptions.sized(getBinding().thumbnail.getWidth(), getBinding().thumbnail.getHeight());
        }

        if (highQuality) {
            // The success and failure callbacks both hide the loading view, so the spinner shown
            // by bindVideo goes away whatever the outcome.
            ImageLoader.loadWithDefaults(
                ImageLoader.INSTANCE,
                this.getContext(),
                videoModel.getPreviewUrlHq(),
                getBinding().thumbnail, options, new ImageLoadListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, k3.i_2<Bitmap> target, boolean isFirstResource) {
                        if (getBinding().loadingView != null) {
                            getBinding().loadingView.setVisibility(View.GONE);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, k3.i_2<Bitmap> target, u2.a_2 dataSource, boolean isFirstResource) {
                        if (getBinding().loadingView != null) {
                            getBinding().loadingView.setVisibility(View.GONE);
                        }
                        return false;
                    }
                }, 96);
        } else {
            ImageLoader.loadWithDefaults(
                ImageLoader.INSTANCE,
                this.getContext(),
                videoModel.getPreviewUrl(),
                getBinding().thumbnail, options, new ImageLoadListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, k3.i_2<Bitmap> target, boolean isFirstResource) {
                        if (getBinding().loadingView != null) {
                            getBinding().loadingView.setVisibility(View.GONE);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, k3.i_2<Bitmap> target, u2.a_2 dataSource, boolean isFirstResource) {
                        if (getBinding().loadingView != null) {
                            getBinding().loadingView.setVisibility(View.GONE);
                        }
                        return false;
                    }
                }, 96);
        }
    }

    /**
     * This only has an effect when a subclass overrides setPlaybackVisible, which does nothing
     * here.
     */
    public final void hideOverlay() {
        setPlaybackVisible(false);
    }

    /**
     * A shared singleton passed as the subscription's error consumer. It prints the stack trace of
     * any error on the debounced stream.
     */
    public static final class ErrorLogger extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        public static final ErrorLogger INSTANCE = new ErrorLogger();

        public ErrorLogger() {
            super(1);
        }

        @Override
        public final Object invoke(Object throwable) {
            ((Throwable) throwable).printStackTrace();
            return am.g_2.a;
        }
    }
}
