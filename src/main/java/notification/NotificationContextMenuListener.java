/*
 * Builds the long-press menu for one notification row. It inflates the notification_center_item
 * menu through ContextMenuHelper and attaches a DeleteMenuListener bound to the fragment and to
 * that row's model.
 */
package notification;

import android.content.Context;
import android.view.ContextMenu;
import android.view.View;

import com.kakao.story.R;
import com.kakao.story.data.model.NotificationResponse;
import com.kakao.story.ui.notification.DeleteMenuListener;
import com.kakao.story.ui.notification.NotificationFragment;
import com.kakao.story.ui.widget.ContextMenuHelper;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationContextMenuListener implements View.OnCreateContextMenuListener {

    public final NotificationFragment fragment;
    public final NotificationResponse model;

    public NotificationContextMenuListener(NotificationFragment notificationFragment, NotificationResponse notificationResponse) {
        this.fragment = notificationFragment;
        this.model = notificationResponse;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        NotificationFragment notificationFragment = this.fragment;
        // Both captured references must be non-null; a null one throws NullPointerException before
        // any menu work.
        Intrinsics.checkNotNullParameter(notificationFragment, "this$0");
        NotificationResponse notificationResponse = this.model;
        Intrinsics.checkNotNullParameter(notificationResponse, "$model");

        // Fragment.getContext returns null when the fragment is detached; the value is passed to
        // the helper as is.
        Context context = notificationFragment.getContext();

        ContextMenuHelper contextMenuHelper = new ContextMenuHelper(context,
                contextMenu,
                R.menu.notification_center_item
        );

        DeleteMenuListener deleteMenuListener = new DeleteMenuListener(notificationFragment, notificationResponse);
        ContextMenuHelper.MenuOptions menuHelperOptions = contextMenuHelper.options;
        // The delete listener goes into the helper's options before inflateMenu runs.
        menuHelperOptions.listener = deleteMenuListener;

        contextMenuHelper.inflateMenu();


    }

}
