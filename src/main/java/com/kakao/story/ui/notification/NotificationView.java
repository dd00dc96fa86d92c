/*
 * Contract between the notification list screen and its presenter. The view side shows a tab
 * badge, single notifications, delete results and an empty state. The presenter side handles
 * per-notification delete, block and favorite toggling, plus init, profile and favorite-change
 * callbacks. The menu and API listeners in this package reach the presenter through this
 * interface.
 */
package com.kakao.story.ui.notification;

import com.kakao.story.data.model.NotificationResponse;
import com.kakao.story.data.model.ProfileModel;
import com.kakao.story.ui.common.recyclerview.RecyclerViewContract;
import com.kakao.story.ui.widget.DialogHolder2;

import event.RelationEvent;

public interface NotificationView extends RecyclerViewContract {

    public interface NotificationPresenter extends RecyclerViewContract.RecyclerPresenterContract {
        void deleteNotification(NotificationResponse notification);

        void blockNotification(NotificationResponse notification);

        void toggleFavorite(NotificationResponse notification);

        void onProfileLoaded(RelationEvent event);

        void onFavoriteChanged();

        void onInit();

        void onProfile(ProfileModel profile);
    }

    void showTabBadge(int badgeCount);

    void showDeleteResult(NotificationResponse notification);

    void showNotification(NotificationResponse notification);

    void showEmpty();

    DialogHolder2 getEmptyView();
}
