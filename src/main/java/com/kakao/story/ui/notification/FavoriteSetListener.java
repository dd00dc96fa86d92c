/*
 * Callback for a favorite-set request. It shows a toast that depends on whether the returned
 * profile is a friend, then tells the fragment's presenter that favorites changed.
 */
package com.kakao.story.ui.notification;

import app.api2.ApiCallback;

import com.kakao.story.R;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.util.ToastUtils;

public final class FavoriteSetListener extends ApiCallback<ProfileModel> {
    public final NotificationFragment presenter;

    public FavoriteSetListener(NotificationFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onApiNotSuccess(int statusCode, Object data) {
    }

    @Override
    public final void onApiSuccess(ProfileModel data) {
        Relation relation;
        // A null profile, a null relation or a non-friend relation all show the not-friend
        // message. Only a confirmed friend gets the success message.
        if (data == null || (relation = data.getRelation()) == null || !relation.isFriend()) {
            ToastUtils.showResourceToast(R.string.dont_set_favorite_not_friend);
        } else {
            ToastUtils.showResourceToast(R.string.desc_for_set_favorite);
        }
        // The presenter is notified in both branches, so its favorite state is refreshed either
        // way.
        NotificationView.NotificationPresenter notificationPresenter = (NotificationView.NotificationPresenter) this.presenter.presenter;
        if (notificationPresenter != null) {
            notificationPresenter.onFavoriteChanged();
        }
    }
}
