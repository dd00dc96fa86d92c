/*
 * Renders one actor inside a propagation card: thumbnail, name, an optional content line and a
 * follow button bound to that actor. A tap anywhere on the item opens the actor's profile home.
 * The instance subscribes to the default EventBus. When a ProfileRelationChangeEvent matches the
 * bound actor's id, it stores the new relation on the actor and rebinds so the follow button shows
 * it. onActivityDestroy unregisters it.
 */
package com.kakao.story.ui.layout.main.feed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kakao.story.R;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.response.ViewableData;
import com.kakao.story.glide.ImageLoader;
import com.kakao.story.glide.StoryGlideOptions;
import com.kakao.story.ui.event.ProfileRelationChangeEvent;
import com.kakao.story.ui.log.EventLogBuilder;
import com.kakao.story.ui.widget.FollowClickBinder;
import com.kakao.story.ui.widget.FollowRequest;
import com.kakao.story.ui.widget.FollowTextButton;
import com.kakao.story.ui.widget.ProfileNameTextView;

import de.greenrobot.event.EventBus;

public class FeedPropagationSubItemLayout extends FeedItemLayout<ActivityModel>
		implements FollowClickBinder.FollowListener {

	private ImageView profileImage;
	private TextView contentText;
	private FollowTextButton followButton;
	private ProfileNameTextView nameText;

	public FeedPropagationSubItemLayout(Context context) {
		super(context, R.layout.feed_propagation_sub_item);
		profileImage = (ImageView) findViewById(R.id.iv_profile);
		contentText = (TextView) findViewById(R.id.tv_content);
		followButton = (FollowTextButton) findViewById(R.id.tv_btn_follow);
		nameText = (ProfileNameTextView) findViewById(R.id.tv_name);
	}

	@Override public final void bindModel(final ActivityModel model) {
		super.bindModel(model);
		addObserver();

		// The whole item view is the tap target, not only the thumbnail.
		getView().setOnClickListener(view -> onProfileClicked(model, view));

		String profileImgUrl = model.getActor().getProfileThumbnailUrl();
		ImageLoader.load(getContext(), profileImgUrl, profileImage, StoryGlideOptions.PROFILE_THUMBNAIL);

		// The follow button's presenter gets a log builder carrying this item's feed id and verb;
		// it is replaced on each bind.
		EventLogBuilder eventLogBuilder =
				new EventLogBuilder().setFeedId(model.getFeedId()).put("verb", model.getVerb().value());
		followButton.getPresenter().eventLogBuilder = eventLogBuilder;

		// GROUP_NEWS_FEED is the viewable type used both here and in onProfileClicked, so follow
		// and navigation use the same source type.
		followButton.bind(model.getActor(), this, null, null, ViewableData.Type.GROUP_NEWS_FEED, null);
		nameText.setProfileName(model.getActor().getDisplayName(),
				model.getActor().getClasses(),
				model.getActor().getIsBirthday());
		// A null or empty content sequence hides the line entirely rather than leaving a blank
		// row.
		if (TextUtils.isEmpty(model.getContentSequence())) {
			contentText.setVisibility(View.GONE);
		} else {
			contentText.setVisibility(View.VISIBLE);
			contentText.setText(model.getContentSequence());
		}
	}

	/**
	 * Required by FollowListener; both follow callbacks are left empty.
	 */
	@Override public void afterUnfollowRequest(FollowClickBinder.FollowTarget profile, int postId,
			FollowRequest.FollowResult result) {
	}

	@Override public void afterFollowRequest(FollowClickBinder.FollowTarget profile, int postId,
			boolean successResponse, FollowRequest.FollowResult result) {
	}

	private void onProfileClicked(ActivityModel model, View view) {
		if (layoutListener != null) {
			layoutListener.onGoToProfileHome(model.getActor(), model.getFeedId(), ViewableData.Type.GROUP_NEWS_FEED);
		}
	}

	/**
	 * Rebinds only for the bound actor and a non-null relation. Example: an event for profile 42
	 * while actor 42 is bound updates the relation and redraws; an event for 43, or one with a
	 * null relation, is ignored.
	 */
	public void onEventMainThread(ProfileRelationChangeEvent event) {
		if (item != null
				&& item.getActor() != null && item.getActor().getId() == event.profileId
				&& event.relation != null) {
			item.getActor().setRelation(event.relation);
			bindModel(item);
		}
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
	 * True because this layout receives ProfileRelationChangeEvent through the event bus.
	 */
	@Override public boolean hasObserver() {
		return true;
	}
}
