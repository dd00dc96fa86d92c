/*
 * Callback for a favorite-unset request. On success it shows a confirmation toast and tells the
 * fragment's presenter that favorites changed.
 */
package com.kakao.story.ui.notification;

import app.api2.ApiCallback;

import com.kakao.story.R;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.util.ToastUtils;

public final class FavoriteUnsetListener extends ApiCallback<ProfileModel> {
    public final NotificationFragment presenter;

    public FavoriteUnsetListener(NotificationFragment presenter) {
        this.presenter = presenter;
    }

    /**
     * On failure there is no toast and no presenter update.
     */
    @Override
    public final void onApiNotSuccess(int statusCode, Object data) {
    }

    @Override
    public final void onApiSuccess(ProfileModel data) {
        ToastUtils.showResourceToast(R.string.desc_for_unset_favorite);
        // A null presenter skips the refresh, but the toast has already been shown.
        NotificationView.NotificationPresenter notificationPresenter = (NotificationView.NotificationPresenter) this.presenter.presenter;
        if (notificationPresenter != null) {
            notificationPresenter.onFavoriteChanged();
        }
    }
}
