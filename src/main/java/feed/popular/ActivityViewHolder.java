/*
 * Holds the views of one popular video row and switches the row between an active look and a
 * dimmed look. The constructor pulls each part out of a MultiViewHolder, picks a video widget
 * according to VideoMediaPlayer.isMediaMethodAllowed, and styles the profile and feedback text.
 * applyVisibility is the single switch: the visibility it gives alphaContainer decides whether the
 * play button, profile, menu, feedback views and badge look active or dimmed. The package's click,
 * long-click, popup and playback listeners read isHidden, viewListener, playListener and
 * emotionPopup from this holder.
 */
package feed.popular;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.MultiViewHolder;
import app.ui.dispatch.ClickDispatcher;

import com.kakao.story.R;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.media.VideoMediaPlayer;
import com.kakao.story.ui.article_detail.ArticleCornerType;
import com.kakao.story.ui.widget.ActivityFeedbackInfoLayout;
import com.kakao.story.ui.widget.ActivityItemViewHolder;
import com.kakao.story.ui.widget.ActivityVideoView;
import com.kakao.story.ui.widget.AnimatedEmotionView;
import com.kakao.story.ui.widget.AbstractVideoWidget;
import com.kakao.story.ui.widget.HalfSizeGridLayout;
import com.kakao.story.ui.widget.LikeButtonImageView;
import com.kakao.story.ui.widget.ProfileNameTextView;
import com.kakao.story.ui.widget.VideoPlayerView;
import com.kakao.story.ui.widget.VideoViewHolder;
import com.kakao.story.util.ImageScaleType;

import compat.ColorResources;

public final class ActivityViewHolder
extends RecyclerView.ViewHolder {
    /** View type PopularVideoAdapter gives every popular video row. */
    public static final int VIEW_TYPE_FEED = 100;
    /**
     * Overlay whose visibility drives the row state: GONE means active, and any other visibility
     * means dimmed.
     */
    public final View alphaContainer;
    public final Integer[] birthBadges;
    /**
     * Pair of normal and dimmed badges for the profile name. It starts null, and while it is null
     * applyVisibility clears the name's compound drawables instead.
     */
    public Integer[] badgeDrawables;
    public final Integer[] channelBadges;
    public final AnimatedEmotionView emotionView;
    /**
     * Built on the first long press that gets past FeedItemLongClickListener's checks, then kept
     * and reused for this holder.
     */
    public HalfSizeGridLayout emotionPopup;
    public final ActivityFeedbackInfoLayout feedbackInfoLayout;
    public final ImageView menuButton;
    /**
     * Told when this row's video starts or finishes, through VideoPlayListener.
     */
    public final PlayStateListener playListener;
    public final View playButton;
    public final ActivityItemViewHolder profileView;
    public final View profileImageView;
    public final View profileGifView;
    public final Integer[] tellerBadges;
    public final View thumbnailView;
    public final FrameLayout videoContainer;
    public final AbstractVideoWidget videoPlayer;
    /**
     * Presenter that receives share, like, progress and item-update requests from this row's
     * listeners.
     */
    public final PopularVideoFeedPresenter viewListener;

    public ActivityViewHolder(MultiViewHolder multiViewHolder, PopularVideoFeedPresenter popularVideoFeedPresenter, PlayStateListener playStateHandler) {
        super(multiViewHolder.rootLayout);
        View rootView = multiViewHolder.rootLayout;
        this.viewListener = popularVideoFeedPresenter;
        this.playListener = playStateHandler;
        this.playButton = rootView.findViewById(R.id.iv_play_btn);
        this.thumbnailView = rootView.findViewById(R.id.iv_video_thumbnail);
        // The trailing layout carries the profile block. Its gif, name and time views may each be
        // absent, which is why each one is null-checked below.
        RelativeLayout profileLayout = (RelativeLayout)multiViewHolder.trailingLayout;
        this.profileView = new ActivityItemViewHolder(profileLayout);
        this.profileView.feedCallback = popularVideoFeedPresenter;
        StoryGifImageView profileGifImage = this.profileView.profileGifView;
        if (profileGifImage != null) {
            profileGifImage.setMMaskColor(ColorResources.Compat.getColor(this.profileView.context, R.color.text_type1_ndm));
        }
        TextView nameView = this.profileView.nameView;
        if (nameView != null) {
            nameView.setTextColor(ColorResources.ColorResolver.getColor(this.profileView.context, R.color.popular_text_color));
        }
        TextView timeView = this.profileView.timeView;
        if (timeView != null) {
            timeView.setTextColor(ColorResources.ColorResolver.getColor(this.profileView.context, R.color.popular_timetext_color));
        }
        // The scroll-or-frame view hosts the video. Whichever widget is chosen is built on a
        // VideoViewHolder wrapped around it.
        this.videoContainer = multiViewHolder.scrollOrFrameView;
        ImageScaleType.LayoutSizeMode layoutSizeMode = ImageScaleType.LayoutSizeMode.LIMIT_POTRAIT;
        AbstractVideoWidget.VideoClickType videoClickType = AbstractVideoWidget.VideoClickType.GO_DETAIL;
        AbstractVideoWidget baseMediaView;
        // Both branches use the LIMIT_POTRAIT size mode and the GO_DETAIL click type.
        if (VideoMediaPlayer.isMediaMethodAllowed()) {
            baseMediaView = new VideoPlayerView(new VideoViewHolder(this.videoContainer), layoutSizeMode, videoClickType, false);
        } else {
            // The ActivityVideoView path wires the holder's own play button by hand to a
            // ClickDispatcher with the same click type. The VideoPlayerView path does not need
            // this step.
            VideoViewHolder videoViewHolder = new VideoViewHolder(this.videoContainer);
            baseMediaView = new ActivityVideoView(videoViewHolder, layoutSizeMode, videoClickType);
            View clickView = videoViewHolder.playButton;
            if (clickView != null) {
                clickView.setOnClickListener(new ClickDispatcher(videoClickType, 27, baseMediaView));
            }
        }
        this.videoPlayer = baseMediaView;
        this.videoPlayer.articleViewState = ArticleCornerType.TOP;
        this.feedbackInfoLayout = (ActivityFeedbackInfoLayout)multiViewHolder.infoView;
        // The feedback text color and the dislike image are set to the popular style once, at
        // construction.
        this.feedbackInfoLayout.setTextColorResId(R.color.popular_feedback_text_color);
        this.feedbackInfoLayout.setDisLikeImage(R.drawable.btn_like_l_gray);
        this.menuButton = multiViewHolder.imageView;
        this.alphaContainer = multiViewHolder.contentView;
        this.emotionView = (AnimatedEmotionView)multiViewHolder.extraView;
        View profileContainer = this.profileView.profileContainer;
        this.profileImageView = profileContainer != null ? profileContainer.findViewById(R.id.iv_profile) : null;
        profileContainer = this.profileView.profileContainer;
        this.profileGifView = profileContainer != null ? profileContainer.findViewById(R.id.iv_profile_gif) : null;
        // Controls are hidden on every row, whichever widget was chosen.
        this.videoPlayer.showControls = false;
        // Each pair is ordered normal, then dimmed, so applyVisibility can pick one by index.
        this.birthBadges = new Integer[]{R.drawable.ico_badge_birth_s, R.drawable.ico_badge_birth_s_dim};
        this.channelBadges = new Integer[]{R.drawable.ico_badge_channel_s, R.drawable.ico_badge_channel_s_dim};
        this.tellerBadges = new Integer[]{R.drawable.ico_badge_teller_s, R.drawable.ico_badge_teller_s_dim};
    }

    public final boolean isHidden() {
        // True only for View.GONE; INVISIBLE still counts as shown, so the row stays dimmed.
        boolean hidden = this.alphaContainer.getVisibility() == View.GONE;
        return hidden;
    }

    public final void onVideoStateChanged(int position, boolean autoPlay) {
        // 8 is View.GONE, so the row is always made active before the player's controls are turned
        // on or the player is paused.
        this.applyVisibility(8);
        if (autoPlay) {
            this.videoPlayer.onMediaControlsChanged(true);
        } else {
            this.videoPlayer.onPause();
        }
    }

    public final void applyVisibility(int visibility) {
        this.alphaContainer.setVisibility(visibility);
        // The state is read back from alphaContainer rather than taken from the argument: GONE
        // gives 1 (active), and any other visibility gives 0 (dimmed). For example,
        // applyVisibility(View.VISIBLE) yields 0. It then hides the play button, calls
        // onViewDetached on the player and picks badge index 1.
        int enabled = this.isHidden() ? 1 : 0;
        View playButton = this.playButton;
        if (enabled != 0) {
            playButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.GONE);
            this.videoPlayer.onViewDetached();
        }
        Integer[] badgeDrawables = this.badgeDrawables;
        ActivityItemViewHolder profileView = this.profileView;
        if (badgeDrawables != null) {
            ProfileNameTextView nameView = profileView.nameView;
            if (nameView != null) {
                // index 0 is the normal badge, 1 the dimmed one
                nameView.setBadgeDrawable(badgeDrawables[enabled ^ 1]);
            }
        } else {
            AppCompatTextView nameView = profileView.nameView;
            if (nameView != null) {
                nameView.setCompoundDrawables(null, null, null, null);
            }
        }
        View profileContainer = profileView.profileContainer;
        // skip when the enabled state is already applied
        if (profileContainer == null || profileContainer.isEnabled() != (enabled != 0)) {
            profileContainer = profileView.profileContainer;
            if (profileContainer != null) {
                profileContainer.setEnabled(enabled != 0);
            }
            View nameView = profileView.nameView;
            if (nameView != null) {
                nameView.setEnabled(enabled != 0);
            }
            TextView timeView = profileView.timeView;
            if (timeView != null) {
                timeView.setEnabled(enabled != 0);
            }
            // The video area, the menu and the feedback texts follow the same enabled flag as the
            // profile views.
            this.videoContainer.setEnabled(enabled != 0);
            this.menuButton.setEnabled(enabled != 0);
            ActivityFeedbackInfoLayout feedbackInfoLayout = this.feedbackInfoLayout;
            feedbackInfoLayout.binding.tvDesc2.setEnabled(enabled != 0);
            feedbackInfoLayout.binding.tvDesc1.setEnabled(enabled != 0);
            feedbackInfoLayout.binding.ivActionTag.setEnabled(enabled != 0);
            feedbackInfoLayout.binding.ivDot.setEnabled(enabled != 0);
            View profileGifView = this.profileGifView;
            View profileImageView = this.profileImageView;
            // Active rows get full opacity and dimmed rows 0.25, on the profile images and the
            // feedback icons. The feedback texts are only toggled through setEnabled.
            if (enabled != 0) {
                ((LikeButtonImageView)feedbackInfoLayout.binding.ivProfile).setAlpha(1.0f);
                feedbackInfoLayout.binding.ivActionTag.setAlpha(1.0f);
                feedbackInfoLayout.binding.ivDot.setAlpha(1.0f);
                if (profileImageView != null) {
                    profileImageView.setAlpha(1.0f);
                }
                if (profileGifView != null) {
                    profileGifView.setAlpha(1.0f);
                }
            } else {
                ((LikeButtonImageView)feedbackInfoLayout.binding.ivProfile).setAlpha(0.25f);
                feedbackInfoLayout.binding.ivActionTag.setAlpha(0.25f);
                feedbackInfoLayout.binding.ivDot.setAlpha(0.25f);
                if (profileImageView != null) {
                    profileImageView.setAlpha(0.25f);
                }
                if (profileGifView != null) {
                    profileGifView.setAlpha(0.25f);
                }
            }
        }
    }
}
