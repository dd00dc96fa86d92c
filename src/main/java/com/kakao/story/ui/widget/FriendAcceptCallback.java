/*
 * Handles the reply to accepting a received friend request. On success it marks the profile's
 * relation as FRIEND, shows a toast only when the dialog holder's showing flag is set, and
 * refreshes new counts. afterApiResult closes the waiting dialog, redraws the relation on the view
 * and tells the listener.
 */
package com.kakao.story.ui.widget;

import android.app.Dialog;

import app.api2.ApiCallback;
import app.api3.NewCountRequester;

import com.kakao.story.R;
import com.kakao.story.data.model.Relation;
import com.kakao.story.util.ToastUtils;
import com.squareup.phrase.Phrase;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class FriendAcceptCallback extends ApiCallback {
	public final FriendButtonPresenter presenter;

	public FriendAcceptCallback(FriendButtonPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void afterApiResult(int httpCode, Object obj) {
		// Dismisses the waiting dialog that start() opened.
		Dialog dialog = presenter.dialogHelper.dialog;
		if (dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) { // its screen may already be gone, as in WaitingDialog.dismiss2
			}
		}

		ProfileView view = presenter.view;
		if (view != null) {
			// Reads the relation again, so the view shows the friend state once onApiSuccess has
			// added it.
			view.setRelation(this.presenter.getRelationState(),
					this.presenter.getProfile().getDisplayName());
		}

		ProfileView.RequestCallback<ProfileView.ProfileData> listener = presenter.getListener();
		if (listener != null) {
			// The listener gets the same profile object whose relation was changed.
			listener.afterAcceptRequest(this.presenter.getProfile());
		}

	}

	@Override
	public void onApiSuccess(Object respBody) {
		this.presenter.getProfile().getRelation()
				.addRelationShip(Relation.RelationShip.FRIEND);
		String displayName = this.presenter.getProfile().getDisplayName();
		DialogHolder2 dialogHolder = this.presenter.dialogHelper;
		Objects.requireNonNull(dialogHolder);
		Intrinsics.checkNotNullParameter(displayName, "name");
		if (dialogHolder.showing) {

			Phrase formatter = Phrase.from(dialogHolder.context,
					R.string.message_toast_receive_friend_request);
			formatter.put("name", displayName);
			CharSequence text = formatter.format();
			ToastUtils.showTextToast(text.toString());
		}

		// The count refresh runs whether or not the toast was shown.
		NewCountRequester.fetchNewCount(null);

	}

}
