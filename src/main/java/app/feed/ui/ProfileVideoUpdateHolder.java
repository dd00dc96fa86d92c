package app.feed.ui;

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

import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;
import binding.FeedProfileImageUpdateBinding;
import bitmap.ProfileVideoInfo;
import de.greenrobot.event.EventBus;
import event.FeedTargetEvent;
import kotlin.Lazy;
import kotlin.LazyKt;
import views.ViewFinder;

/**
 * A profile image or video update inside a feed item (FeedProfileUpdateItemLayout) or on profile
 * home: the first media item of the activity is shown, and a profile video plays while the view
 * is attached and visible, following the lifecycle and the feed's pause and resume events.
 */
public final class ProfileVideoUpdateHolder extends BaseLayout<FeedProfileImageUpdateBinding> {
    /**
     * True while the view is attached (AttachStateListener); playback only starts then.
     */
    public boolean ready;
    /**
     * At most one deferred play attempt; it is posted on the scrap image view and removed from it.
     */
    public Runnable pendingRunnable;
    /**
     * The profile video of the update, or null when the update is an image.
     */
    public ProfileVideoInfo videoInfo;
    public final boolean profileHomeMode;
    public final Lazy<ProfileVideoContainerLayout> videoContainer;

    public ProfileVideoUpdateHolder(Context context, ActivityModel activity, boolean profileHomeMode) {
        super(context, inflate(context));
        this.profileHomeMode = profileHomeMode;
        this.videoContainer = LazyKt.lazy(() -> getBinding().rlProfileVideoContainer);
        registerEventBus();
        getView().addOnAttachStateChangeListener(new AttachStateListener(this));
        // With no media the inflated ratio stays and videoInfo stays null.
        if (!activity.getMedia().isEmpty()) {
            Media media = activity.getMedia().get(0);
            if (media instanceof ImageMediaModel) {
                ImageMediaModel imageMedia = (ImageMediaModel) media;
                int width = imageMedia.getWidth();
                int height = imageMedia.getHeight();
                int widthRatio = 1;
                int heightRatio = 1;
                // Wide images are capped near 1:0.187, tall ones at 3:4; square ones stay 1:1.
                if (width > height) {
                    widthRatio = width;
                    heightRatio = Math.max((int) (width * 0.187f), height);
                } else if (width < height) {
                    widthRatio = width;
                    heightRatio = Math.min((int) (width * 1.333f), height);
                }
                setAspectRatio(widthRatio + ":" + heightRatio);
                ImageLoader.loadImageDefaults(ImageLoader.INSTANCE, context, imageMedia.getUrl(), getScrapImageView(),
                        ImageOptions.argbDataOptions, null, 112);
            } else if (media instanceof VideoMediaModel) {
                VideoMediaModel videoMedia = (VideoMediaModel) media;
                ImageLoader.loadImageDefaults(ImageLoader.INSTANCE, context, videoMedia.getPreviewUrlSquare(),
                        getScrapImageView(), ImageOptions.argbDataOptions, null, 112);
                // Set before updateVideoPlayback, which reads it.
                this.videoInfo = new ProfileVideoInfo(videoMedia.getUrlSquare(), videoMedia.getUrlSquareSmall(), null,
                        ProfileVideoInfo.UrlPolicy.USE_SMALL);
                updateVideoPlayback(false, true);
                setAspectRatio("1:1");
            }
        }
    }

    private static FeedProfileImageUpdateBinding inflate(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.feed_profile_image_update_object, null, false);
        int id = R.id.iv_scrap_image;
        ImageView imageView = ViewFinder.findChildView(R.id.iv_scrap_image, view);
        if (imageView != null) {
            id = R.id.rl_profile_video_container;
            ProfileVideoContainerLayout container = ViewFinder.findChildView(R.id.rl_profile_video_container, view);
            if (container != null) {
                return new FeedProfileImageUpdateBinding((ConstraintLayout) view, (ConstraintLayout) view, imageView, container);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public final ImageView getScrapImageView() {
        return getBinding().ivScrapImage;
    }

    /**
     * The image and the video container get the same ratio (such as "4:3") so they overlap.
     */
    public final void setAspectRatio(String ratio) {
        ConstraintLayout container = getBinding().container;
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(container);
        constraintSet.getConstraint(R.id.iv_scrap_image).layout.dimensionRatio = ratio;
        constraintSet.getConstraint(R.id.rl_profile_video_container).layout.dimensionRatio = ratio;
        constraintSet.applyTo(container);
    }

    private void cancelPending() {
        if (pendingRunnable != null) {
            getScrapImageView().removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
    }

    /**
     * Cancels any earlier attempt. post retries after 10 ms (CallbackRunnable); otherwise the video
     * plays when autoplay is allowed, the view is attached and visible in its list. force also
     * asks that it be visible in the window.
     */
    public final void updateVideoPlayback(boolean post, boolean force) {
        cancelPending();
        ProfileVideoInfo info = videoInfo;
        if (info == null || !info.hasUsableUrl || !ProfileVideoContainerLayout.isAutoPlayAllowed()) {
            return;
        }
        if (post) {
            pendingRunnable = new CallbackRunnable(this, force, 0);
            getScrapImageView().postDelayed(pendingRunnable, 10L);
        } else if (ready && ProfileVideoContainerLayout.isViewVisibleForPlay(getScrapImageView(), null, force)) {
            videoContainer.getValue().playItem(info, profileHomeMode
                    ? ProfileVideoContainerLayout.ProfileVideoEntryPoint.PROFILE_HOME_UPDATE
                    : ProfileVideoContainerLayout.ProfileVideoEntryPoint.FEED_LIST_UPDATE);
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        cancelPending();
        videoContainer.getValue().releaseMedia();
        unRegisterEventBus();
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
        cancelPending();
        videoContainer.getValue().releaseMedia();
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        updateVideoPlayback(false, true);
    }

    /**
     * Profile home ignores FEED events and the feed ignores MYSTORY events; flag set means the
     * list paused.
     */
    public final void onEventMainThread(FeedTargetEvent event) {
        if (profileHomeMode && event.target == FeedTargetEvent.FeedTarget.FEED) {
            return;
        }
        if (!profileHomeMode && event.target == FeedTargetEvent.FeedTarget.MYSTORY) {
            return;
        }
        if (event.flag) {
            cancelPending();
            videoContainer.getValue().releaseMedia();
        } else {
            updateVideoPlayback(false, false);
        }
    }

    @Override
    public boolean hasObserver() {
        return true;
    }

    @Override
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
