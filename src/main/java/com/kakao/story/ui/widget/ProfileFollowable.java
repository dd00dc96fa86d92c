/*
 * Contract between a view showing a follow control and the presenter behind it. Profiles expose an
 * id, name, relation, official flag and class list. A callback reports follow and unfollow
 * results. The presenter takes the profile and logging context and acts when the view is attached.
 * The view's default follow hands everything to its presenter.
 */
package com.kakao.story.ui.widget;

import android.view.View;

import com.kakao.story.data.model.Relation;
import com.kakao.story.data.response.ViewableData;

import java.util.List;

public interface ProfileFollowable {

	public interface ProfileInfo {

		public int getProfileId();

		public String getDisplayName();

		public Relation getRelation();

		public boolean isOfficialType();

		public List<String> getClasses();

	}

	public interface FollowCallback<T extends ProfileInfo> {
		/**
		 * Category is an int here, while the presenter receives category as a String.
		 */
		public void afterFollowRequest(final T profile,
		                               final int category,
		                               final boolean updateRelation,
		                               final FollowPresenterImpl.FollowResult result);

		public void afterUnfollowRequest(final T profile,
		                                 final int category,
		                                 final FollowPresenterImpl.FollowResult result);
	}

	public interface FollowPresenter {
		<T extends ProfileInfo> void follow(final T profile,
		                                    final FollowCallback<T> callback,
		                                    final String screenName,
		                                    final String category,
		                                    final ViewableData.Type viewableType,
		                                    final String aref);

		<T extends ProfileInfo> void unfollow(T profile,
		                                      final FollowCallback<T> callback);

		void onViewAttached();

		DialogHolder getTracker();
	}

	/**
	 * Called by the presenter with the derived state and the profile's display name whenever
	 * follow runs.
	 */
	public void updateFollowState(FollowState state, String displayName);

	public List<View.OnClickListener> getOnClickListeners();

	FollowPresenter getPresenter();

	/**
	 * Delegates unchanged to getPresenter, so an implementing view needs only to supply the
	 * presenter.
	 */
	default <T extends ProfileInfo> void follow(T profile, FollowCallback<T> followCallback, String screenName,
	                    String category, ViewableData.Type type, String aref) {
		getPresenter()
				.follow(profile, followCallback, screenName, category, type, aref);
	}

	/**
	 * Returns this object as a View when it is one, and null otherwise.
	 */
	default View getView() {
		if (this instanceof View) {
			return (View) this;
		} else {
			return null;
		}
	}

	/**
	 * SUBSCRIBED means already following, ME_OR_FRIEND means no follow action applies, and NONE
	 * means the profile can be followed.
	 */
	enum FollowState {
		NONE, SUBSCRIBED, ME_OR_FRIEND
	}
}
