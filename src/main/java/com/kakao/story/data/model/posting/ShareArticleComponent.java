/*
 * Represents an existing article being shared inside a new post. init fetches a reference to the
 * source article through ActivityService and stores it as the embedded article, moving state from
 * PREPARING to PREPARED, or to FAILED with the server's error message kept in errorMsg. The
 * attachment sent with the post names the target article ID, and the thumbnail comes from the
 * embedded article once PREPARED. Only the three ID and key strings are written to a parcel, so a
 * rebuilt component has no embedded article until it is fetched again.
 */
package com.kakao.story.data.model.posting;

import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ActivityRefModel;
import com.kakao.story.data.model.ErrorModel;

import app.api2.ApiCallback;
import app.api2.StoryApi;

import app.api3.ActivityService;

public class ShareArticleComponent extends EssentialComponent<ActivityModel> implements Parcelable {

	/**
	 * Stays null until a fetch succeeds or setObject is called.
	 */
	private ActivityRefModel embeddedArticle;

	/**
	 * Starts equal to the source ID. setSourceArticleId changes only the source, so the two can
	 * differ.
	 */
	String targetArticleId;

	/** 공유하고자 하는 원본 글 */
	String sourceArticleId;

	/** 타임홉 키 */
	String timehopKey;

	/** 공유에 대해서 발생한 에러 메시지 */
	private String errorMsg;

	/**
	 * Target and source begin as the same article ID.
	 */
	public ShareArticleComponent(String sourceArticleId) {
		super();
		this.targetArticleId = sourceArticleId;
		this.sourceArticleId = sourceArticleId;
	}

	public ShareArticleComponent(String sourceArticleId, String timehopKey) {
		this(sourceArticleId);
		this.timehopKey = timehopKey;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(targetArticleId);
		dest.writeString(sourceArticleId);
		dest.writeString(timehopKey);
	}

	@Override
	public void init() {
		fetchSourceArticle(sourceArticleId);
	}

	@Override
	public PostingAttachment getAttachment() {
		return new ShareAttachment(targetArticleId);
	}

	/**
	 * Affects only later fetches; the attachment still uses targetArticleId.
	 */
	public void setSourceArticleId(String sourceArticleId) {
		this.sourceArticleId = sourceArticleId;
	}

	public String getTargetArticleId() {
		return targetArticleId;
	}



	@Override
	public String getThumbnailPath() {
		if (state == State.PREPARED && embeddedArticle != null) {
			return embeddedArticle.getRepresentativeImagePath();
		}
		return null;
	}

	/**
	 * Returns at once while a fetch is in progress, so repeated init calls do not send a second
	 * overlapping request.
	 */
	private void fetchSourceArticle(String articleId) {
		if (getState() == State.PREPARING) {
			return;
		}

		setState(State.PREPARING);

		// A timehop key marks the request as coming from "detail". Without a key, both extra
		// parameters are null.
		String exposedFrom = null;
		if (timehopKey != null) {
			exposedFrom = "detail";
		}

		StoryApi.apiRetrofit.create(ActivityService.class).getActivityRef(articleId, exposedFrom, timehopKey).enqueue(new ApiCallback<ActivityRefModel>() {

			@Override
			public void onApiSuccess(ActivityRefModel responseData) {
				ShareArticleComponent.this.embeddedArticle = responseData;
				ShareArticleComponent.this.setState(State.PREPARED);
			}

			@Override
			public void afterApiResult(int requestId, Object extra) {
				ShareArticleComponent.this.update();
			}

			@Override
			public void onApiNotSuccess(int requestId, Object extra) {
				ShareArticleComponent.this.setState(State.FAILED);
			}

			// The message is saved before the default handling runs, so getErrorMsg can return it.
			@Override
			public boolean onErrorModel(int requestId, ErrorModel obj) {
				ShareArticleComponent.this.setErrorMsg(obj.getMessage());
				return super.onErrorModel(requestId, obj);
			}

		});
	}

	/**
	 * Sets the article without a request. It writes state directly rather than through setState,
	 * and it calls no update.
	 */
	public void setObject(ActivityRefModel activityRefModel) {
		this.embeddedArticle = activityRefModel;
		this.state = State.PREPARED;
	}

	public void setErrorMsg(String msg) {
		this.errorMsg = msg;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	@Override
	public ActivityRefModel getObject() {
		return embeddedArticle;
	}

	/**
	 * Reads in writeToParcel's order: target, source, then timehop key.
	 */
	private ShareArticleComponent(Parcel in){
		targetArticleId = in.readString();
		sourceArticleId = in.readString();
		timehopKey = in.readString();
	}

	public static final Parcelable.Creator<ShareArticleComponent> CREATOR = new Parcelable.Creator<ShareArticleComponent>() {
		@Override
		public ShareArticleComponent createFromParcel(Parcel source) {
			return new ShareArticleComponent(source);
		}

		@Override
		public ShareArticleComponent[] newArray(int size) {
			return new ShareArticleComponent[size];
		}
	};

	public String getTimehopKey() {
		return timehopKey;
	}
}
