/*
 * Holds the ID of the article being shared, parceled through a Bundle under KEY_TARGET_ARTICLE_ID.
 * setAttachment returns the request without changing it. The ID is exposed only through
 * getTargetArticleId.
 */
package com.kakao.story.data.model.posting;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.upload.ActivityRequest;

public class ShareAttachment implements PostingAttachment {

	private static final String KEY_TARGET_ARTICLE_ID = "key.target_article_id";

	private final String targetArticleId;

	public ShareAttachment(String targetArticleId) {
		this.targetArticleId = targetArticleId;
	}

	@Override
	public ActivityRequest setAttachment(ActivityRequest request) {
		return request;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putString(KEY_TARGET_ARTICLE_ID, targetArticleId);
		dest.writeBundle(bundle);
	}

	public String getTargetArticleId() {
		return targetArticleId;
	}

	public static final Parcelable.Creator<ShareAttachment> CREATOR
			= new Parcelable.Creator<ShareAttachment>() {
		@Override
		public ShareAttachment createFromParcel(Parcel source) {
			// readBundle must read back the Bundle that writeToParcel wrote, using the same key
			// string.
			Bundle bundle = source.readBundle();
			String targetArticleId = bundle.getString(KEY_TARGET_ARTICLE_ID);
			return new ShareAttachment(targetArticleId);
		}

		@Override
		public ShareAttachment[] newArray(int size) {
			return new ShareAttachment[size];
		}
	};
}
