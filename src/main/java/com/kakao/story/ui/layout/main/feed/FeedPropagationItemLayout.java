/*
 * Renders a propagation feed card. bindModel shows the follower's profile thumbnail, or the
 * actor's if there is no follower, and may autoplay a profile video over it. It also routes
 * profile and channel-category taps to layoutListener. The instance subscribes to the default
 * EventBus, and onEventMainThread pauses or resumes the profile video on a FeedListEvent for its
 * own list; onActivityDestroy unregisters it. The protected content text, sub-item holder and
 * pager views are reused by subclasses.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kakao.story.R;
import com.kakao.story.data.feed.FeedItem;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.glide.ImageLoader;
import com.kakao.story.glide.StoryGifImageView;
import com.kakao.story.glide.StoryGlideOptions;
import com.kakao.story.media.ProfileVideoContainerLayout;
import com.kakao.story.media.ProfileVideoSource;
import com.kakao.story.ui.event.FeedListEvent;
import com.kakao.story.ui.widget.MentionAwareLayout;
import com.kakao.story.ui.widget.PropagationViewPager;
import com.kakao.story.ui.widget.SpanRespectingTextView;

import de.greenrobot.event.EventBus;

public class FeedPropagationItemLayout extends FeedItemLayout<ActivityModel>
		implements MentionAwareLayout.AttachedViewListener {
	protected ImageView profileImage;
	/**
	 * Video sources for the bound profile. They are reset on every non-FOLLOWS bind and stay null
	 * when that item has no profile, so a recycled layout cannot replay the previous item's video.
	 */
	private ProfileVideoSource videoParams;
	private StoryGifImageView profileGifImage;
	private View profileViewContainer;
	protected SpanRespectingTextView contentText;
	protected LinearLayout subItemHolder;
	protected PropagationViewPager pager;

	public FeedPropagationItemLayout(Context context) {
		super(context, R.layout.feed_propagation_item);
		profileImage = (ImageView) findViewById(R.id.iv_profile);
		profileGifImage = (StoryGifImageView) findViewById(R.id.iv_profile_gif);
		profileViewContainer = findViewById(R.id.fl_profile_view_container);
		contentText = (SpanRespectingTextView) findViewById(R.id.tv_content);
		subItemHolder = (LinearLayout) findViewById(R.id.ll_sub_item_holder);
		pager = (PropagationViewPager) findViewById(R.id.vp_pager);
	}

	@Override public void bindModel(ActivityModel model) {
		super.bindModel(model);
		addObserver();

		// FOLLOWS items hide the whole profile area, so the video and profile-click setup below is
		// skipped for them.
		if (model.getFeedItemType() == FeedItem.FeedItemData.FeedItemKind.FOLLOWS) {
			profileViewContainer.setVisibility(View.GONE);
		} else {
			profileViewContainer.setVisibility(View.VISIBLE);
			// Cleared and stopped before the new profile is read, so nothing from the previously
			// bound item keeps playing.
			videoParams = null;
			stopProfileVideo();

			// Example: an item with both a follower and an actor shows the follower; an item with
			// only an actor shows the actor; with neither, no image or video is loaded.
			ProfileModel profileModel = model.getFollower() == null ? model.getActor() : model.getFollower();
			if (profileModel != null) {
				ImageLoader.load(getContext(), profileModel.getProfileThumbnailUrl(), profileImage,
						StoryGlideOptions.PROFILE_THUMBNAIL);
				// Three square video URLs go into ProfileVideoSource, and its size mode decides
				// which URL getVideoUrl returns.
				videoParams = new ProfileVideoSource(profileModel.getProfileVideoUrlSquare(),
						profileModel.getProfileVideoUrlSquareSmall(),
						profileModel.getProfileVideoUrlSquareMicroSmall(),
						ProfileVideoSource.VideoSizeMode.USE_MICRO_SMALL_WITH_SMALL);
				playProfileVideoIfAvailable();
			}
			// The listener receives a fresh ProfileModel that carries only the id. The tap does
			// nothing if no profile was found or no listener is set.
			profileImage.setOnClickListener(view -> {
				if (layoutListener != null && profileModel != null) {
					ProfileModel prof = new ProfileModel();
					prof.setId(profileModel.getId());
					layoutListener.onGoToProfileHome(prof, model.getFeedId());
				}
			});
		}
		// Set on every bind, FOLLOWS items included.
		findViewById(R.id.btn_go_to_channel_category).setOnClickListener(view -> {
			if (layoutListener != null)
				layoutListener.onGoToChannelCategory();
		});
	}

	@Override public void onActivityDestroy() {
		super.onActivityDestroy();
		unRegisterEventBus();
	}

	@Override public void registerEventBus() {
		if (!EventBus.getDefault().b(this)) {
			EventBus.getDefault().a(this);
		}
	}

	@Override public void unRegisterEventBus() {
		EventBus.getDefault().c(this);
	}

	/**
	 * Returns true because this layout subscribes to FeedListEvent through the event bus.
	 */
	@Override public boolean hasObserver() {
		return true;
	}

	@Override public void onGoToCommentMentionProfile(long userId, View view) {
		if (layoutListener == null || item == null) {
			return;
		}
		ProfileModel profileModel = new ProfileModel();
		profileModel.setId((int) userId);
		layoutListener.onGoToProfileHome(profileModel, item.getFeedId());
	}

	/**
	 * Plays only when a video exists, the gif view is present and ProfileVideoContainerLayout
	 * allows autoplay. Every other case goes through stopProfileVideo, which leaves the static
	 * thumbnail showing.
	 */
	private void playProfileVideoIfAvailable() {
		if (videoParams != null && videoParams.hasVideo && profileGifImage != null && ProfileVideoContainerLayout
				.canAutoPlay()) {
			profileGifImage.setVisibility(View.VISIBLE);
			profileGifImage.loadVideo(videoParams.getVideoUrl());
		} else {
			stopProfileVideo();
		}
	}

	/**
	 * Always hides the gif view. The drawable is stopped only when it is of the Glide resource
	 * type checked here.
	 */
	private void stopProfileVideo() {
		if (profileGifImage != null) {
			profileGifImage.setVisibility(View.GONE);
			if (profileGifImage.imageView.getDrawable() instanceof com.bumptech.glide.load.resource.d.c) {
				((com.bumptech.glide.load.resource.d.c) profileGifImage.imageView.getDrawable()).stop();
			}
		}
	}

	/**
	 * A layout in my story ignores FEED events, and a feed layout ignores MYSTORY events; other
	 * list types pass. Example: isMyStory false, listType FEED and isPaused true stops the video,
	 * while isPaused false tries to play it again.
	 */
	public void onEventMainThread(FeedListEvent event) {
		if (profileGifImage != null) {
			FeedListEvent.FeedListType feedListType = event.listType;
			boolean doPause = event.isPaused;
			if ((isMyStory && feedListType.equals(FeedListEvent.FeedListType.FEED))
					|| (!isMyStory && feedListType
					.equals(FeedListEvent.FeedListType.MYSTORY))) {
				return;
			}
			if (doPause) {
				stopProfileVideo();
			} else {
				playProfileVideoIfAvailable();
			}
		}
	}
}
