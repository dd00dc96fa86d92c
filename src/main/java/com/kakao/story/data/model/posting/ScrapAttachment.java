/*
 * Carries a scrap as a JSON string and copies it onto an upload request. It parcels through a
 * Bundle under KEY_SCRAP_JSON, and CREATOR reads the same key back.
 */
package com.kakao.story.data.model.posting;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.story.util.StringUtils;

import app.upload.ActivityRequest;

public class ScrapAttachment implements PostingAttachment {

	private static final String KEY_SCRAP_JSON = "key.scrap_json";
	private String scrapJson;

	public ScrapAttachment(String scrapJson) {
		this.scrapJson = scrapJson;
	}

	@Override
	public ActivityRequest setAttachment(ActivityRequest request) {
		// When StringUtils.isEmpty reports the JSON empty, the request's scrapJson is left as it
		// was.
		if (!StringUtils.isEmpty(scrapJson)) {
			request.scrapJson = this.scrapJson;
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
		bundle.putString(KEY_SCRAP_JSON, scrapJson);
		dest.writeBundle(bundle);
	}

	public static final Parcelable.Creator<ScrapAttachment> CREATOR
			= new Parcelable.Creator<ScrapAttachment>() {
		@Override
		public ScrapAttachment createFromParcel(Parcel source) {
			// Readers must use readBundle and the same key string that writeToParcel used.
			Bundle bundle = source.readBundle();
			String scrapJson = bundle.getString(KEY_SCRAP_JSON);
			return new ScrapAttachment(scrapJson);
		}

		@Override
		public ScrapAttachment[] newArray(int size) {
			return new ScrapAttachment[size];
		}
	};
}
