/*
 * Data for one suggested activity card, held in public fields set from outside. getId returns
 * activityId, and the content type defaults to activity when unset.
 */
package com.kakao.story.data.model;

import com.kakao.story.util.StringUtils;

import java.util.List;

public class SuggestedActivityModel extends BaseSuggestedObjectModel {
	public String activityId;
	public ActivityModel.MediaType activityMediaType;
	public String actorDisplayName;
	public int actorId;
	public String actorImageUrl;
	public String actorThumbnailUrl;
	public ActorType actorType;
	public String bgImageUrl;
	public String bgThumbnailUrl;
	public List<String> categories;
	public int commentCount;
	public String commentCountStr;
	public String contentType;
	public int likeCount;
	public int recommendId;
	public int shareCount;
	public String suggestedActivityId;
	public String tags;
	public String title;
	public String viewCountStr;

	/**
	 * Constant names are lower case, as they stand, so matching relies on their exact spelling.
	 */
	public static enum ActorType {
		channel, story_teller;
	}

	public String getActivityId() {
		return this.activityId;
	}

	public ActivityModel.MediaType getActivityMediaType() {
		return this.activityMediaType;
	}

	public String getActorDisplayName() {
		return this.actorDisplayName;
	}

	public int getActorId() {
		return this.actorId;
	}

	public String getBgImageUrl() {
		return this.bgImageUrl;
	}

	public List<String> getCategories() {
		return this.categories;
	}

	@Override
	public ContentType getContentType() {
		// A null or empty contentType means activity. Any other value must match a ContentType
		// name exactly, or valueOf throws IllegalArgumentException; "hashtag", for example, gives
		// ContentType.hashtag.
		if (StringUtils.isEmpty(this.contentType))
			return ContentType.activity;
		else
			return ContentType.valueOf(this.contentType);
	}

	@Override
	public String getId() {
		// The id is activityId, not suggestedActivityId.
		return this.activityId;
	}

	public int getLikeCount() {
		return this.likeCount;
	}

	public String getSuggestedActivityId() {
		return this.suggestedActivityId;
	}

	public String getTags() {
		return this.tags;
	}

	public String getTitle() {
		return this.title;
	}

	public String getViewCountStr() {
		return this.viewCountStr;
	}
}
