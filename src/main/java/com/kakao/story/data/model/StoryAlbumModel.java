/*
 * Gathers media from the user's own activities for an album view. It keeps a flat media list plus
 * a map from each media item to its activity. fetchFirst clears both and loads the first page, and
 * fetchMore appends the next page, using lastArticleId as the cursor. isLoading is set before a
 * request and cleared in beforeApiResult, and update() runs before the request and after the
 * result, so observers see both states.
 */
package com.kakao.story.data.model;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.ProfileApi;

import com.kakao.story.util.MediaUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class StoryAlbumModel extends BaseModel {
	/**
	 * Set from the callback's end-of-stream signal after each successful page.
	 */
	private boolean hasMore;
	private boolean imageOnly = true;
	/**
	 * Only fetchMore checks this guard. fetchFirst starts a request whatever its value.
	 */
	private boolean isLoading;
	/**
	 * Cursor for fetchMore. It holds the id of the last activity in the latest page, counting
	 * blinded ones.
	 */
	private String lastArticleId;
	/**
	 * Lets a media item in the list be traced back to the activity it came from.
	 */
	private final HashMap<Media, ActivityModel> activityMap = new HashMap<Media, ActivityModel>();
	private final List<Media> imageMediaModelList = new ArrayList<Media>();

	public StoryAlbumModel(boolean flag) {
		this.imageOnly = flag;
	}

	/**
	 * Every media goes into activityMap, but the list gets only images when imageOnly is set.
	 */
	private void getMediaFromArticleModels(List<ActivityModel> activities) {
		ActivityModel lastActivity = null;
		for (Iterator<ActivityModel> itApa = activities.iterator(); itApa.hasNext();) {
			lastActivity = itApa.next();
			for (Iterator<Media> itMedia = lastActivity.getMedia().iterator(); itMedia.hasNext();) {
				Media media = itMedia.next();
				this.activityMap.put(media, lastActivity);
				// Example: with imageOnly set, an activity holding one image and one video puts
				// both in the map but only the image in the list.
				if (this.imageOnly && (media.getMediaType() == MediaUtils.MediaType2.IMAGE))
					this.imageMediaModelList.add(media);
				else if (!this.imageOnly)
					this.imageMediaModelList.add(media);
			}
		}
	}

	/**
	 * The cursor moves to the last activity of the page, blinded or not, before blinded ones are
	 * removed; an empty page leaves it unchanged.
	 */
	private void removeBlindArticle(List<ActivityModel> list) {
		if (!list.isEmpty())
			this.lastArticleId = list.get(list.size() - 1).getId();
		// Walks backwards so that removing an entry never shifts one not yet visited.
		for (int i = list.size() - 1; i >= 0; i -= 1) {
			ActivityModel activity = list.get(i);
			if (activity.isBlinded()) {
				list.remove(activity);
			}
		}
	}

	public void fetchFirst() {
		this.isLoading = true;
		update();

		// videos are only requested when the album is not limited to images
		String effectiveMediaType = "video";
		if (imageOnly) {
			effectiveMediaType = null;
		}

		ProfileApi profileApi = StoryApi.apiRetrofit.create(ProfileApi.class);
		// The cursor is null here, which is what makes this the first page.
		profileApi.getMyActivities(40, "image", effectiveMediaType, null)
				.enqueue(new ApiCallback<List<ActivityModel>>() {

					@Override
					public void afterApiResult(int statusCode, Object result) {
						update();
					}

					@Override
					public void beforeApiResult(int statusCode) {
						// Cleared before the success handler runs, so the loading state is already
						// off when update() fires in afterApiResult.
						StoryAlbumModel.this.isLoading = false;
					}

					@Override
					public void onApiSuccess(List<ActivityModel> list) {

						// Cleared first, so a refresh replaces old content instead of adding to
						// it.
						StoryAlbumModel.this.imageMediaModelList.clear();
						StoryAlbumModel.this.activityMap.clear();

						// Blinded activities go before extraction, so their media never reach the
						// list or map, while the cursor still moves past them.
						removeBlindArticle(list);
						getMediaFromArticleModels(list);
						// isEndOfStream belongs to the callback, which reflects the reply just
						// received.
						StoryAlbumModel.this.hasMore = !this.isEndOfStream();
					}
				});
	}

	public void fetchMore() {
		if (this.isLoading)
			return;
		this.isLoading = true;
		update();
		String lastid = lastArticleId;

		// videos are only requested when the album is not limited to images
		String effectiveMediaType = "video";
		if (imageOnly) {
			effectiveMediaType = null;
		}

		ProfileApi profileApi = StoryApi.apiRetrofit.create(ProfileApi.class);
		profileApi.getMyActivities(40, "image", effectiveMediaType, lastid)
				.enqueue(new ApiCallback<List<ActivityModel>>() {

					@Override
					public void afterApiResult(int statusCode, Object result) {
						update();
					}

					@Override
					public void beforeApiResult(int statusCode) {
						StoryAlbumModel.this.isLoading = false;
					}

					@Override
					public void onApiSuccess(List<ActivityModel> list) {
						// No clearing here; the page's media are appended after what is already
						// loaded.
						removeBlindArticle(list);
						getMediaFromArticleModels(list);
						StoryAlbumModel.this.hasMore = !this.isEndOfStream();
					}
				});
	}

	public HashMap<Media, ActivityModel> getActivityMap() {
		return this.activityMap;
	}

	public List<Media> getMediaList() {
		return this.imageMediaModelList;
	}

	public boolean hasMoreItems() {
		return this.hasMore;
	}

	public boolean isLoading() {
		return this.isLoading;
	}
}
