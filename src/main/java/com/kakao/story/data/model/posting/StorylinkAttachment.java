/*
 * Carries a story link and its scrap, both as JSON strings, and copies them onto an upload
 * request. Both are parceled in one Bundle under two keys that CREATOR reads back by name.
 */
package com.kakao.story.data.model.posting;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.story.util.StringUtils;

import app.upload.ActivityRequest;

public class StorylinkAttachment implements PostingAttachment {
	private static final String KEY_STORY_LINK_JSON = "key.story_link_json";
	/**
	 * Same key string as ScrapAttachment uses. Each class writes its own Bundle, so the two do not
	 * clash.
	 */
	private static final String KEY_SCRAP_JSON = "key.scrap_json";

	private final String storyLinkJson;
	private final String scrapJson;

	public StorylinkAttachment(String storyLinkJson, String scrapJson) {
		this.storyLinkJson = storyLinkJson;
		this.scrapJson = scrapJson;
	}

	@Override
	public ActivityRequest setAttachment(ActivityRequest request) {
		// Both strings must be non-empty, and they are set together or not at all. For example, a
		// story link with empty scrap JSON leaves both request fields as they were.
		if (!StringUtils.isEmpty(scrapJson) && !StringUtils.isEmpty(storyLinkJson)) {
			request.scrapJson = this.scrapJson;
			request.storyLinkJson = this.storyLinkJson;
		}
		return request;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putString(KEY_STORY_LINK_JSON, storyLinkJson);
		bundle.putString(KEY_SCRAP_JSON, scrapJson);
		dest.writeBundle(bundle);
	}

	public static final Parcelable.Creator<StorylinkAttachment> CREATOR
			= new Parcelable.Creator<StorylinkAttachment>() {
		@Override
		public StorylinkAttachment createFromParcel(Parcel source) {
			// Keys are read by name, so the order of entries within the Bundle does not matter.
			Bundle bundle = source.readBundle();
			String storyLinkJson = bundle.getString(KEY_STORY_LINK_JSON);
			String scrapJson = bundle.getString(KEY_SCRAP_JSON);
			return new StorylinkAttachment(storyLinkJson, scrapJson);
		}

		@Override
		public StorylinkAttachment[] newArray(int size) {
			return new StorylinkAttachment[size];
		}
	};
}
