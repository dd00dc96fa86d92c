/*
 * Renders a feature guide feed card whose media is an image, a GIF or a paused video, followed by
 * an optional title, description and action button. setModel picks the media path from the guide's
 * type, then fills the texts and hides each part whose text is empty, and finally attaches the
 * click listeners. Only the video path stores a player in currentPlayer, which getPositionY,
 * refreshContent, releaseResources and onVisibilityChanged consult. The GIF path calls
 * addObserver. While this card is registered on the default EventBus, FeedTargetEvent posts start
 * or stop the GIF.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.ui.click.ClickDispatcher3;
import com.google.android.material.datepicker.IndexedClickDispatcher;
import com.google.android.material.search.SwitchClickDispatcher;
import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.FeatureGuideModel;
import com.kakao.story.data.model.VideoMediaModel;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.ui.widget.AbstractVideoWidget;
import com.kakao.story.ui.widget.StoryVideoViewContainer;
import com.kakao.story.ui.widget.VideoPlayerView;
import com.kakao.story.util.ImageScaleType;
import databinding.FeedFeatureGuideItemBinding;
import app.ui.binding.VideoViewBinding;
import event.FeedTargetEvent;
import de.greenrobot.event.EventBus;
import app.feed.ActivityFeedManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import app.glide.transform.ImageLoader;
import app.glide.transform.ImageOptions;

import java.util.Objects;

public final class FeedFeatureGuideLayout extends BaseFeedItemLayout {
    /**
     * Video widget built by the video path of setModel; bindMedia sets it back to null, so image
     * and GIF cards have no player.
     */
    public AbstractVideoWidget currentPlayer;
    public final ImageView imageView;
    public final StoryGifImageView gifImage;
    public final TextView titleView;
    public final TextView descriptionView;
    public final Button actionButton;
    public final View actionDivider;
    public final LinearLayout buttonContainer;
    public final ImageView menuView;
    public final View titleDivider;
    public final StoryVideoViewContainer videoContainer;

    public FeedFeatureGuideLayout(Context context) {
        super(context, inflateBinding(context));
        this.imageView = ((FeedFeatureGuideItemBinding) getBinding()).ivFeatureGuideImage;
        StoryGifImageView storyGifImageView = ((FeedFeatureGuideItemBinding) getBinding()).ivFeatureGuideImageGif;
        storyGifImageView.setScaleRestrict(true);
        this.gifImage = storyGifImageView;
        this.titleView = ((FeedFeatureGuideItemBinding) getBinding()).tvFeatureGuideTitle;
        this.descriptionView = ((FeedFeatureGuideItemBinding) getBinding()).tvFeatureGuideDesc;
        this.actionButton = ((FeedFeatureGuideItemBinding) getBinding()).btnFeatureGuide;
        this.actionDivider = ((FeedFeatureGuideItemBinding) getBinding()).vFeatureGuideDivider;
        this.buttonContainer = ((FeedFeatureGuideItemBinding) getBinding()).llFeatureGuideButton;
        this.menuView = ((FeedFeatureGuideItemBinding) getBinding()).ivMenu;
        this.titleDivider = ((FeedFeatureGuideItemBinding) getBinding()).vDividerBetweenMessageAndDivider;
        // The video container is the containerView of the nested video binding, cast to
        // StoryVideoViewContainer.
        this.videoContainer = (StoryVideoViewContainer) ((FeedFeatureGuideItemBinding) getBinding()).rlVideo.containerView;
    }

    // Inflates the layout and binds its views; a missing view fails with its resource name.
    private static FeedFeatureGuideItemBinding inflateBinding(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.feed_feature_guide_item, null, false);
        // i1 tracks the ID being looked up so the throw below names the first view not found.
        // cl_media, ll_images and rl_activity must exist but are only checked, not kept in the
        // binding.
        int i1 = R.id.btn_feature_guide;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.btn_feature_guide);
        if (button != null) {
            i1 = R.id.cl_media;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.cl_media) != null) {
                i1 = R.id.iv_feature_guide_image;
                ImageView guideImage = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_feature_guide_image);
                if (guideImage != null) {
                    i1 = R.id.iv_feature_guide_image_gif;
                    StoryGifImageView guideGif = (StoryGifImageView) ViewBindings.findChildViewById(view, R.id.iv_feature_guide_image_gif);
                    if (guideGif != null) {
                        i1 = R.id.iv_menu;
                        ImageView menu = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_menu);
                        if (menu != null) {
                            i1 = R.id.ll_feature_guide_button;
                            LinearLayout buttonLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_feature_guide_button);
                            if (buttonLayout != null) {
                                i1 = R.id.ll_images;
                                if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_images) != null) {
                                    i1 = R.id.rl_activity;
                                    if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.rl_activity) != null) {
                                        i1 = R.id.rl_video;
                                        View videoView = ViewBindings.findChildViewById(view, R.id.rl_video);
                                        if (videoView != null) {
                                            // The rl_video child gets its own nested binding, from
                                            // which the constructor later reads containerView.
                                            VideoViewBinding videoBinding = VideoViewBinding.bind(videoView);
                                            i1 = R.id.tv_feature_guide_desc;
                                            TextView description = (TextView) ViewBindings.findChildViewById(view, R.id.tv_feature_guide_desc);
                                            if (description != null) {
                                                i1 = R.id.tv_feature_guide_title;
                                                TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.tv_feature_guide_title);
                                                if (title != null) {
                                                    i1 = R.id.v_divider_between_message_and_divider;
                                                    View messageDivider = ViewBindings.findChildViewById(
                                                            view, R.id.v_divider_between_message_and_divider);
                                                    if (messageDivider != null) {
                                                        i1 = R.id.v_feature_guide_divider;
                                                        View guideDivider = ViewBindings.findChildViewById(view, R.id.v_feature_guide_divider);
                                                        if (guideDivider != null) {
                                                            return new FeedFeatureGuideItemBinding((RelativeLayout) view, button,
                                                                    guideImage, guideGif, menu, buttonLayout, videoBinding,
                                                                    description, title, messageDivider, guideDivider);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i1);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Shows either the still image or the GIF according to isGif and hides the video container.
     * currentPlayer is cleared first, so a card rebound from a video to an image has no player
     * left for the lifecycle callbacks.
     */
    public final void bindMedia(FeatureGuideModel featureGuideModel) {
        this.currentPlayer = null;
        View view = this.videoContainer;
        if (view != null) {
            // Hiding the container here also covers a recycled card that was last bound to a
            // video.
            view.setVisibility(View.GONE);
        }
        ImageView imageView = this.imageView;
        if (imageView != null) {
            imageView.setVisibility(featureGuideModel.isGif() ? View.GONE : View.VISIBLE);
        }
        StoryGifImageView storyGifImageView = this.gifImage;
        if (storyGifImageView != null) {
            storyGifImageView.setVisibility(featureGuideModel.isGif() ? View.VISIBLE : View.GONE);
        }
        String str = featureGuideModel.imageUrl;
        if (featureGuideModel.isGif()) {
            // The GIF path calls addObserver; the still image path skips it.
            addObserver();
            StoryGifImageView storyGifImageView2 = this.gifImage;
            if (storyGifImageView2 != null) {
                // A GIF guide with a null imageUrl throws here instead of loading.
                Objects.requireNonNull(str);
                storyGifImageView2.loadCachedGif(str);
                return;
            }
            return;
        }
        ImageLoader imageLoader = ImageLoader.INSTANCE;
        Context context = getContext();
        Objects.requireNonNull(imageView);
        // A non-GIF guide loads its URL into the still image view through the ImageLoader defaults
        // helper with argbDataOptions.
        ImageLoader.loadImageDefaults(imageLoader, context, str, imageView, ImageOptions.argbDataOptions, null, 112);
    }

    /**
     * Reports the video widget's height offset, or 0 when the card has no player, as for image and
     * GIF guides.
     */
    @Override
    public final int getPositionY() {
        AbstractVideoWidget abstractVideoWidget = this.currentPlayer;
        if (abstractVideoWidget != null) {
            return abstractVideoWidget.getHeightOffset();
        }
        return 0;
    }

    /**
     * Returns true, unlike the favorite channel card, and pairs with the EventBus registration
     * methods below.
     */
    @Override
    public final boolean hasObserver() {
        return true;
    }

    /**
     * Drops the EventBus subscription after the base cleanup so that no FeedTargetEvent reaches a
     * destroyed card.
     */
    @Override
    public final void onActivityDestroy() {
        super.onActivityDestroy();
        unRegisterEventBus();
    }

    /**
     * An initialized card ignores FEED events and an uninitialized one ignores MYSTORY events.
     * Otherwise flag true stops the GIF and false starts it. This does nothing unless the current
     * drawable is a GifDrawable.
     */
    public final void onEventMainThread(FeedTargetEvent feedTargetEvent) {
        // initialized comes from the base layout and decides which feed target this card ignores.
        boolean initialized = this.initialized;
        FeedTargetEvent.FeedTarget target = feedTargetEvent.target;
        if (initialized && target == FeedTargetEvent.FeedTarget.FEED) {
            return;
        }
        if (!initialized && target == FeedTargetEvent.FeedTarget.MYSTORY) {
            return;
        }
        StoryGifImageView storyGifImageView = this.gifImage;
        ImageView gifImageView;
        // The drawable is null when the GIF view or its inner image view is missing, and the
        // instanceof test then rejects it.
        Drawable drawable = (storyGifImageView == null || (gifImageView = storyGifImageView.getGifImageView()) == null) ? null : gifImageView.getDrawable();
        if (drawable instanceof GifDrawable) {
            if (feedTargetEvent.flag) {
                ((GifDrawable) drawable).stop();
            } else {
                ((GifDrawable) drawable).start();
            }
        }
    }

    /**
     * Ignores z and always passes false to the player's overlay toggle; nothing happens when there
     * is no player.
     */
    @Override
    public final void onVisibilityChanged(boolean z) {
        AbstractVideoWidget abstractVideoWidget = this.currentPlayer;
        if (abstractVideoWidget != null) {
            abstractVideoWidget.onOverlayToggled(false);
        }
    }

    /**
     * Pauses the video only while its container is visible; image and GIF cards, whose container
     * bindMedia hides, return early.
     */
    @Override
    public final void refreshContent() {
        View view = this.videoContainer;
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        AbstractVideoWidget abstractVideoWidget = this.currentPlayer;
        if (abstractVideoWidget != null) {
            abstractVideoWidget.onPause();
        }
    }

    /**
     * The guard is needed because greenrobot EventBus throws when the same subscriber registers
     * twice.
     */
    @Override
    public final void registerEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            return;
        }
        EventBus.getDefault().register(this);
    }

    /**
     * Detaches the video widget from its view; image and GIF cards have nothing to release.
     */
    @Override
    public final void releaseResources() {
        AbstractVideoWidget abstractVideoWidget = this.currentPlayer;
        if (abstractVideoWidget != null) {
            abstractVideoWidget.onViewDetached();
        }
    }

    /**
     * Binds the guide in three steps: media chosen by type, then the text parts, then the click
     * listeners. When the model has no guide, nothing on the card is changed.
     */
    @Override
    public final void setModel(ActivityFeedManager.FeedItem feedItem) {
        ActivityModel activityModel = (ActivityModel) feedItem;
        super.setModel(activityModel);
        FeatureGuideModel featureGuideModel = activityModel.getFeatureGuideModel();
        if (featureGuideModel != null) {
            String str = featureGuideModel.type;
            if (str != null) {
                // Only a type equal to "video" reaches the player branch. Every other type, and a
                // null type, ends in bindMedia, which then picks image or GIF from isGif rather
                // than from this string.
                int iHashCode = str.hashCode();
                if (iHashCode != 102340) {
                    if (iHashCode != 100313435) {
                        if (iHashCode != 112202875 || !str.equals("video")) {
                            bindMedia(featureGuideModel);
                        } else {
                            // The video branch hides both still views and shows the container
                            // itself, since bindMedia is not called here.
                            ImageView imageView2 = this.imageView;
                            if (imageView2 != null) {
                                imageView2.setVisibility(View.GONE);
                            }
                            StoryGifImageView storyGifImageView = this.gifImage;
                            if (storyGifImageView != null) {
                                storyGifImageView.setVisibility(View.GONE);
                            }
                            View videoContainerView = this.videoContainer;
                            if (videoContainerView != null) {
                                videoContainerView.setVisibility(View.VISIBLE);
                            }
                            VideoMediaModel videoMediaModel = featureGuideModel.media;
                            // The widget is built on the card's view with a parent-sized layout
                            // and screen-click handling, then its controls are hidden and the
                            // guide listener is attached.
                            AbstractVideoWidget videoWidget = AbstractVideoWidget.VideoWidgetFactory.create(getView(), ImageScaleType.LayoutSizeMode.MATCH_PARENT, AbstractVideoWidget.VideoClickType.SCREEN_CLICK);
                            videoWidget.setThumbnailVisibility(0);
                            videoWidget.isVisible = false;
                            videoWidget.showControls = false;
                            videoWidget.videoEventListener = new FeatureGuideClickListener(this);
                            VideoPlayerView videoPlayerView = videoWidget instanceof VideoPlayerView ? (VideoPlayerView) videoWidget : null;
                            if (videoPlayerView != null) {
                                // guideMode is set only when the factory returned a
                                // VideoPlayerView; other widget types skip it.
                                videoPlayerView.guideMode = true;
                            }
                            // Starting playback and pausing right away prepares the video with the
                            // activity but leaves it paused.
                            videoWidget.playWithActivity(activityModel, videoMediaModel);
                            videoWidget.onPause();
                            // Storing the widget last makes it the player used for the position,
                            // refresh, release and overlay calls.
                            this.currentPlayer = videoWidget;
                        }
                    } else if (!str.equals("image")) {
                        bindMedia(featureGuideModel);
                    } else {
                        bindMedia(featureGuideModel);
                    }
                } else if (!str.equals("gif")) {
                    bindMedia(featureGuideModel);
                } else {
                    bindMedia(featureGuideModel);
                }
            } else {
                bindMedia(featureGuideModel);
            }
            // An empty or null title hides both the title and its divider; requireNonNull makes a
            // missing divider fail here.
            if (TextUtils.isEmpty(featureGuideModel.title)) {
                TextView textView = this.titleView;
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
                View view = this.titleDivider;
                Objects.requireNonNull(view);
                view.setVisibility(View.GONE);
            } else {
                TextView textView2 = this.titleView;
                if (textView2 != null) {
                    textView2.setVisibility(View.VISIBLE);
                }
                TextView textView3 = this.titleView;
                if (textView3 != null) {
                    textView3.setText(featureGuideModel.title);
                }
                TextView textView4 = this.titleView;
                if (textView4 != null) {
                    textView4.setContentDescription(featureGuideModel.title);
                }
                View view2 = this.titleDivider;
                Objects.requireNonNull(view2);
                view2.setVisibility(View.VISIBLE);
            }
            TextView description = this.descriptionView;
            // The description follows the same rule without a divider: an empty or null text hides
            // it.
            if (TextUtils.isEmpty(featureGuideModel.description)) {
                if (description != null) {
                    description.setVisibility(View.GONE);
                }
            } else {
                if (description != null) {
                    description.setVisibility(View.VISIBLE);
                }
                if (description != null) {
                    description.setText(featureGuideModel.description);
                }
                if (description != null) {
                    description.setContentDescription(featureGuideModel.description);
                }
            }
            // An empty action title hides the whole button row.
            if (TextUtils.isEmpty(featureGuideModel.actionTitle)) {
                LinearLayout linearLayout = this.buttonContainer;
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.GONE);
                }
            } else {
                LinearLayout linearLayout2 = this.buttonContainer;
                if (linearLayout2 != null) {
                    linearLayout2.setVisibility(View.VISIBLE);
                }
                View view3 = this.actionDivider;
                if (view3 != null) {
                    // Inside the button row, the action divider shows only when a title is shown
                    // too. For example, a title of "" with action "Try" gives a visible button and
                    // no divider.
                    view3.setVisibility(TextUtils.isEmpty(featureGuideModel.title) ? View.GONE : View.VISIBLE);
                }
                Button button = this.actionButton;
                if (button != null) {
                    button.setText(featureGuideModel.actionTitle);
                }
                if (button != null) {
                    button.setContentDescription(featureGuideModel.actionTitle);
                }
            }
            // Listeners are set again on every bind, so the card click carries the guide model of
            // the latest bind.
            getView().setOnClickListener(new ClickDispatcher3(featureGuideModel, 10, this));
            Button button3 = this.actionButton;
            if (button3 != null) {
                button3.setOnClickListener(new IndexedClickDispatcher(26, this));
            }
            ImageView imageView3 = this.menuView;
            if (imageView3 != null) {
                imageView3.setOnClickListener(new SwitchClickDispatcher(24, this));
            }
        }
    }

    /**
     * Unregisters only when registered, so a call after onActivityDestroy has already unregistered
     * has no effect.
     */
    @Override
    public final void unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
