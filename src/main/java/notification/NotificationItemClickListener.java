/*
 * Handles a tap on one notification row: it hides the row's new badge, then hands the row's model
 * to blockNotification on the fragment's presenter. The listener captures the adapter, view
 * holder, fragment and model at construction. Each is checked for null on every click, and a null
 * one throws NullPointerException before the badge changes.
 */
package notification;

import android.view.View;

import com.kakao.story.data.model.NotificationResponse;
import com.kakao.story.ui.common.PresenterFragment;
import com.kakao.story.ui.notification.NotificationFragment;
import com.kakao.story.ui.notification.NotificationView;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationItemClickListener implements View.OnClickListener {

    public final NotificationFragment.NotificationListener adapter;
    public final NotificationFragment.NotificationListener.NotificationViewHolder holder;
    public final NotificationFragment fragment;
    public final NotificationResponse model;

    public NotificationItemClickListener(NotificationFragment.NotificationListener notificationListener,
                                         NotificationFragment.NotificationListener.NotificationViewHolder viewHolder,
                                         NotificationFragment notificationFragment,
                                         NotificationResponse notificationResponse) {
        this.adapter = notificationListener;
        this.holder = viewHolder;
        this.fragment = notificationFragment;
        this.model = notificationResponse;
    }

    @Override
    public final void onClick(View view) {
        NotificationFragment.NotificationListener notificationListener = this.adapter;
        Intrinsics.checkNotNullParameter(notificationListener, "this$0");
        NotificationFragment.NotificationListener.NotificationViewHolder viewHolder = this.holder;
        Intrinsics.checkNotNullParameter(viewHolder, "$holder");
        PresenterFragment notificationFragment = this.fragment;
        Intrinsics.checkNotNullParameter(notificationFragment, "this$1");
        NotificationResponse notificationResponse = this.model;
        Intrinsics.checkNotNullParameter(notificationResponse, "$model");


        // The badge is hidden first, so the row updates even when no presenter is set.
        viewHolder.newBadge.setVisibility(View.GONE);

        // The fragment's presenter is cast to NotificationPresenter: a presenter of another type
        // throws ClassCastException, and a null one skips the call.
        NotificationView.NotificationPresenter notificationPresenter = (NotificationView.NotificationPresenter) notificationFragment.presenter;
        if (notificationPresenter != null) {
            notificationPresenter.blockNotification(notificationResponse);
        }
    }
}
