/*
 * Hashtag suggestion with getters and setters. Its content type is always hashtag, and getId
 * returns the same "hashtag" string for every instance, so the id does not tell two instances
 * apart; the tag itself is in getHashtag.
 */
package com.kakao.story.data.model;

public class SuggestedHashtagModel extends BaseSuggestedObjectModel {
	private int activityCount;
	private String bgImageUrl;
	private String hashtag;
	private String scheme;
	private String suggestedActivityId;
	private String title;

	public int getActivityCount() {
		return this.activityCount;
	}

	public String getBgImageUrl() {
		return this.bgImageUrl;
	}

	@Override
	public ContentType getContentType() {
		// Fixed, whatever the fields hold.
		return ContentType.hashtag;
	}

	public String getHashtag() {
		return this.hashtag;
	}

	@Override
	public String getId() {
		// A constant, not the hashtag field.
		return "hashtag";
	}

	public String getScheme() {
		return this.scheme;
	}

	public String getSuggestedActivityId() {
		return this.suggestedActivityId;
	}

	public String getTitle() {
		return this.title;
	}

	public void setActivityCount(int activityCount) {
		this.activityCount = activityCount;
	}

	public void setBgImageUrl(String bgImageUrl) {
		this.bgImageUrl = bgImageUrl;
	}

	public void setHashtag(String hashtag) {
		this.hashtag = hashtag;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

	public void setSuggestedActivityId(String suggestedActivityId) {
		this.suggestedActivityId = suggestedActivityId;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
