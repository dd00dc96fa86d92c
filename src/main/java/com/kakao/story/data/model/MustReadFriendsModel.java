/*
 * Loads the friends list for one article id from the activity list API into a list this model
 * owns. The fetching flag blocks overlapping requests. update is called once when a request starts
 * and again after its result, so observers see both the busy and the finished state. The error
 * flag is cleared before each result and set when the call does not succeed.
 */
package com.kakao.story.data.model;

import java.util.ArrayList;
import java.util.List;

import app.api2.ApiCallback;
import app.api2.StoryApi;

import app.api3.ActivityListApi;

public final class MustReadFriendsModel extends Fetcher {
	private final String articleId;
	private final List<ProfileModel> mustReadFriends;

	public MustReadFriendsModel(String articleId) {
		this.articleId = articleId;
		this.mustReadFriends = new ArrayList();
	}

	@Override
	public void fetch() {
		// A second call while a request is still in flight does nothing, so at most one request
		// runs at a time.
		if (!isFetching()) {
			setFetching(true);
			update();
			StoryApi.apiRetrofit.create(ActivityListApi.class).getSpecificFriends(this.articleId)
					.enqueue(new ApiCallback<List<ProfileModel>>() {
						@Override
						public void onApiSuccess(List<ProfileModel> list) {
							if (list != null) {
								// Clears and refills the same list object, so a caller holding the
								// getMustReadFriends list sees the new contents. A null body keeps
								// the old entries.
								MustReadFriendsModel.this.getMustReadFriends().clear();
								MustReadFriendsModel.this.getMustReadFriends().addAll(list);
							}
						}

						@Override
						public void afterApiResult(int i, Object obj) {
							MustReadFriendsModel.this.setFetching(false);
							MustReadFriendsModel.this.update();
						}

						@Override
						public void beforeApiResult(int i) {
							MustReadFriendsModel.this.setError(false);
						}

						@Override
						public void onApiNotSuccess(int i, Object obj) {
							MustReadFriendsModel.this.setError(true);
						}
					});
		}
	}

	@Override
	public void fetchMore() {
		// There is no paging: hasMoreToFetch is always false, and fetchMore just reruns fetch.
		fetch();
	}

	public final List<ProfileModel> getMustReadFriends() {
		return this.mustReadFriends;
	}

	@Override
	public boolean hasMoreToFetch() {
		return false;
	}
}
