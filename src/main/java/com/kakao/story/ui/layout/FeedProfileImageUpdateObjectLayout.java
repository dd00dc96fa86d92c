/*
 * Shows the first media item of a profile-image update: an image whose aspect ratio is clamped
 * between a wide and a tall limit, or a square video preview that can auto-play. The image view,
 * the container and the video container come from the binding through lazy providers. Playback
 * goes through tryPlayVideo, which first cancels any pending delayed attempt. It stops on
 * lifecycle pause or destroy and on paused FeedUpdateEvents from the default EventBus.
 * Profile-home instances and feed-list instances each ignore the other's event type.
 */
package com.kakao.story.ui.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ImageMediaModel;
import com.kakao.story.data.model.Media;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.media.ProfileVideoContainerLayout;

import binding.FeedProfileImageUpdateBinding;
import callbacks.AttachStateListener;
import callbacks.ImageLoadCallback;
import de.greenrobot.event.EventBus;
import events.FeedUpdateEvent;
import image.ImageLoadOptions;
import image.ImageLoader;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import tasks.UpdateRunnable;
import video.VideoMediaInfo;
import views.ViewFinder;

public final class FeedProfileImageUpdateObjectLayout extends BaseLayout<FeedProfileImageUpdateBinding> {

    /**
     * Delayed play task posted on the image view; every path that stops or retries playback
     * removes it first, so at most one is pending.
     */
    public UpdateRunnable pendingPlayTask;
    /**
     * Set only for video media; while it is null, tryPlayVideo skips the playable check.
     */
    public VideoMediaInfo videoSource;
    /**
     * Immediate, non-posted playback happens only while this flag is true.
     */
    public boolean autoPlay;

    public final Lazy<ImageView> imageViewLazy;
    public final Lazy<ConstraintLayout> containerLazy;
    public final Lazy<ProfileVideoContainerLayout> videoContainerLazy;
    /**
     * Selects the play source and decides which FeedUpdateEvent type is ignored.
     */
    public final boolean isProfileHome;

    @Override
    public final boolean hasObserver() {
        return true;
    }

    /**
     * The isRegistered guard matters because this runs twice during construction: once from
     * BaseLayout's addObserver and again in this constructor.
     */
    @Override
    public final void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void unRegisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * hasObserver returns true, so when the context is a LifecycleOwner the super constructor has
     * already added this layout as a lifecycle observer.
     */
    public FeedProfileImageUpdateObjectLayout(Context context, ActivityModel activity, boolean isProfileHome) {
        super(context, inflate(context, activity));

        this.isProfileHome = isProfileHome;
        this.imageViewLazy = LazyKt.lazy(new ImageViewProvider());
        this.containerLazy = LazyKt.lazy(new ContainerProvider());
        this.videoContainerLazy = LazyKt.lazy(new VideoContainerProvider());

        registerEventBus();

        getView().addOnAttachStateChangeListener(new AttachStateListener(this));
        this.videoSource = null;
        // An empty media list leaves the image unloaded and the ratio as the layout defines it.
        if (!activity.getMedia().isEmpty()) {
            Media media = activity.getMedia().get(0);
            if (media instanceof ImageMediaModel) {
                ImageMediaModel imageMedia = (ImageMediaModel) media;
                int width = imageMedia.getWidth();
                int height = imageMedia.getHeight();
                // Wide images keep their width and get a height of at least 18.7% of it, while
                // tall images get a height of at most 1.333 times the width. For 1000x100 the
                // label becomes 1000:187, for 300x600 it becomes 300:399, and a square image stays
                // 1:1.
                float ratioThreshold = 1.333f; // 4:3
                float reverseRatioThreshold = 0.187f;
                int widthRatio = 1;
                int heightRatio = 1;
                if (width > height) {
                    widthRatio = width;
                    heightRatio = Math.max((int) (width * reverseRatioThreshold), height);
                } else if (imageMedia.getWidth() < imageMedia.getHeight()) {
                    widthRatio = width;
                    heightRatio = Math.min((int) (width * ratioThreshold), height);
                }

                String ratioLabel = widthRatio + ":" + heightRatio;
                setAspectRatio(ratioLabel);
                ImageLoader imageLoader = ImageLoader.INSTANCE;
                ImageLoader.loadImage(getContext(), imageMedia.getUrl(), ImageLoadOptions.FEED_PROFILE_IMAGE,
                        new ImageLoadCallback(this));
            } else if (media instanceof VideoMediaModel) {
                ImageLoader imageLoader = ImageLoader.INSTANCE;
                // A video shows its square preview first, and the ratio is then set to 1:1 to
                // match.
                ImageLoader.displayImageDefault(imageLoader, getContext(),
                        ((VideoMediaModel) media).getPreviewUrlSquare(), getImageView(),
                        ImageLoadOptions.FEED_PROFILE_IMAGE, null, 112);
                VideoMediaModel videoMedia = (VideoMediaModel) media;
                this.videoSource = new VideoMediaInfo(videoMedia.getUrlSquare(), videoMedia.getUrlSquareSmall(),
                        null, VideoMediaInfo.ThumbnailMode.USE_SMALL);
                // Neither posted nor deferred; it plays now only if autoPlay is already set.
                tryPlayVideo(false, true);
                setAspectRatio("1:1");
            }
        }
    }

    public final ImageView getImageView() {
        return this.imageViewLazy.getValue();
    }

    /**
     * The root is cast to ConstraintLayout and passed as both root and container; id tracks which
     * child lookup failed, so the exception names it.
     */
    private static FeedProfileImageUpdateBinding inflate(Context context, ActivityModel activity) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View view = layoutInflater.inflate(R.layout.feed_profile_image_update_object, null, false);
        ConstraintLayout container = (ConstraintLayout) view;
        int id = R.id.iv_scrap_image;
        ImageView imageView = (ImageView) ViewFinder.findChildView(R.id.iv_scrap_image, view);
        if (imageView != null) {
            id = R.id.rl_profile_video_container;
            ProfileVideoContainerLayout videoContainer =
                    (ProfileVideoContainerLayout) ViewFinder.findChildView(R.id.rl_profile_video_container, view);
            if (videoContainer != null) {
                return new FeedProfileImageUpdateBinding((ConstraintLayout) view, container, imageView, videoContainer);
            }
        }

        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    /**
     * The image and the video container get the same W:H ratio string, so they fill the same box;
     * the current constraints are cloned first so that only the ratios change.
     */
    public final void setAspectRatio(String ratioLabel) {
        ConstraintSet constraintSet = new ConstraintSet();
        ConstraintLayout container = (ConstraintLayout) containerLazy.getValue();
        constraintSet.clone(container);
        constraintSet.getConstraint(R.id.iv_scrap_image).layout.dimensionRatio = ratioLabel;
        constraintSet.getConstraint(R.id.rl_profile_video_container).layout.dimensionRatio = ratioLabel;
        container = (ConstraintLayout) containerLazy.getValue();
        constraintSet.applyTo(container);
    }

    /**
     * With post true, an UpdateRunnable is scheduled on the image view 10 ms later instead of
     * playing now. With post false, the video plays at once if autoPlay is set and
     * isPlayableInView accepts the image view with the given force flag. Nothing happens when the
     * video is known to be unplayable or auto-play is disabled globally.
     */
    public final void tryPlayVideo(boolean post, boolean force) {
        if (pendingPlayTask != null) {
            ImageView imageView = getImageView();
            imageView.removeCallbacks(pendingPlayTask);
            pendingPlayTask = null;
        }

        VideoMediaInfo mediaInfo = videoSource;
        if (mediaInfo == null || mediaInfo.playable) {
            if (ProfileVideoContainerLayout.isAutoPlayEnabled()) {
                if (post) {
                    pendingPlayTask = new UpdateRunnable(1, this, force);
                    ImageView imageView = getImageView();
                    imageView.postDelayed(pendingPlayTask, 10L);
                } else if (autoPlay) {
                    if (ProfileVideoContainerLayout.isPlayableInView(getImageView(), null, force)) {
                        ProfileVideoContainerLayout value = videoContainerLazy.getValue();
                        Intrinsics.checkNotNull(value);
                        value.play(videoSource,
                                isProfileHome ? ProfileVideoContainerLayout.PlaySource.PROFILE_HOME_UPDATE :
                                        ProfileVideoContainerLayout.PlaySource.FEED_LIST_UPDATE);
                    }
                }

            }
        }
    }

    /**
     * The superclass call already unregisters from the event bus through removeObserver; here the
     * pending task is cancelled and the video stopped as well.
     */
    @Override
    public final void onActivityDestroy() {
        super.onActivityDestroy();
        if (pendingPlayTask != null) {
            ImageView imageView = getImageView();
            imageView.removeCallbacks(pendingPlayTask);
            pendingPlayTask = null;
        }
        ProfileVideoContainerLayout value = videoContainerLazy.getValue();
        value.stop();
        this.unRegisterEventBus();
    }

    /**
     * Cancels any pending play and stops the video so nothing plays while paused.
     */
    @Override
    public final void onActivityPause() {
        super.onActivityPause();
        if (pendingPlayTask != null) {
            ImageView imageView = getImageView();
            imageView.removeCallbacks(pendingPlayTask);
            pendingPlayTask = null;
        }

        ProfileVideoContainerLayout value = videoContainerLazy.getValue();
        value.stop();
    }

    /**
     * Resume retries with force true, unlike the event path, which passes false.
     */
    @Override
    public final void onActivityResume() {
        super.onActivityResume();
        tryPlayVideo(false, true);
    }

    /**
     * EventBus calls this on the main thread. A profile-home instance ignores FEED events and a
     * feed instance ignores MYSTORY events; any other event stops playback when paused and
     * otherwise retries it.
     */
    public final void onEventMainThread(FeedUpdateEvent event) {
        FeedUpdateEvent.FeedType feedType = event.feedType;
        if (isProfileHome && feedType == FeedUpdateEvent.FeedType.FEED) {
            return;
        } else if (!isProfileHome && feedType == FeedUpdateEvent.FeedType.MYSTORY) {
            return;
        } else {
            if (event.paused) {
                if (pendingPlayTask != null) {
                    ImageView imageView = getImageView();
                    imageView.removeCallbacks(pendingPlayTask);
                    pendingPlayTask = null;
                }
                ProfileVideoContainerLayout value = (ProfileVideoContainerLayout)
                        videoContainerLazy.getValue();
                value.stop();
            } else {
                tryPlayVideo(false, false);
            }

        }
    }

    /**
     * The provider bodies read the binding set by the superclass constructor; each runs once, on
     * the first getValue, and the result is cached.
     */
    private final class ImageViewProvider extends Lambda implements Function0 {
        @Override
        public final Object invoke() {
            ImageView imageView = ((FeedProfileImageUpdateBinding) getBinding()).ivScrapImage;
            return imageView;
        }

        ImageViewProvider() {
            super(0);
        }
    }

    private final class ContainerProvider extends Lambda implements Function0 {
        @Override
        public final Object invoke() {
            ConstraintLayout container = ((FeedProfileImageUpdateBinding) getBinding()).container;
            return container;
        }

        ContainerProvider() {
            super(0);
        }
    }

    private final class VideoContainerProvider extends Lambda implements Function0 {
        @Override
        public final Object invoke() {
            ProfileVideoContainerLayout videoContainer =
                    ((FeedProfileImageUpdateBinding) getBinding()).rlProfileVideoContainer;
            return videoContainer;
        }

        VideoContainerProvider() {
            super(0);
        }
    }
}
