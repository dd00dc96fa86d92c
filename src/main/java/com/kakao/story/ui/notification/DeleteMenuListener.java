/*
 * Context-menu handler that deletes one stored notification when the delete item is picked,
 * passing it to the fragment's presenter.
 */
package com.kakao.story.ui.notification;

import android.view.ContextMenu;
import android.view.MenuItem;

import com.kakao.story.R;
import com.kakao.story.data.model.NotificationResponse;
import com.kakao.story.ui.widget.ContextMenuHelper;

public final class DeleteMenuListener implements ContextMenuHelper.OnMenuActionListener {
    public final NotificationFragment presenter;
    public final NotificationResponse notification;

    public DeleteMenuListener(NotificationFragment presenter, NotificationResponse notification) {
        this.presenter = presenter;
        this.notification = notification;
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        // Returns false for a null item or any other item id, so the click is not consumed. The
        // delete id returns true even when no presenter is set and nothing is deleted.
        if (item == null) {
            return false;
        }
        if (item.getItemId() != R.id.delete) {
            return false;
        }
        NotificationView.NotificationPresenter notificationPresenter = (NotificationView.NotificationPresenter) this.presenter.presenter;
        if (notificationPresenter != null) {
            notificationPresenter.deleteNotification(this.notification);
        }
        return true;
    }

    @Override
    public final void onMenuCreate(ContextMenu menu) {
    }
}
