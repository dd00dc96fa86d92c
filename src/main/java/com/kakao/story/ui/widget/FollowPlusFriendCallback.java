/*
 * Handles the result of a plus-friend follow request: success shows a confirmation toast, and the
 * specific follow-failed error runs a failure action through FollowPresenterImpl.runIfAlive, built
 * from the stored presenter and friend id.
 */
package com.kakao.story.ui.widget;

import app.api2.ApiCallback;
import com.kakao.story.R;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.util.ToastUtils;

/**
 * 플러스친구 프로필 follow 처리
 * 
 */
public final class FollowPlusFriendCallback extends ApiCallback {
	public final FollowPresenterImpl presenter;
	public final int plusFriendId;

	public FollowPlusFriendCallback(FollowPresenterImpl presenter, final int plusFriendId) {
		this.presenter = presenter;
		this.plusFriendId = plusFriendId;
	}

	@Override
	public boolean onErrorModel(int code, ErrorModel obj) {
		boolean handled = false;

		// For this code the result is always false even though the failure action was scheduled;
		// every other code gets the base class's answer.
		if (ErrorModel.Code.FOLLOW_PLUS_FRIEND_FAILED == obj.getCode()) {
			handled = false;
			final FollowPresenterImpl presenter = this.presenter;
			final int plusFriendId = this.plusFriendId;
			FollowPresenterImpl.runIfAlive(new FollowPlusFriendFailAction(presenter, plusFriendId));
		} else {
			handled = super.onErrorModel(code, obj);
		}
		return handled;
	}

	@Override
	public void onApiSuccess(Object res2) {
		ToastUtils.showResourceToast(R.string.toast_message_success_follow_plus_friend);
	}
}
