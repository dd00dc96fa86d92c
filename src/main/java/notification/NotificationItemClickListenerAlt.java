/*
 * Reacts to a tap on a notification row by hiding that row's new badge and then passing the row's
 * model to the presenter's blockNotification. The adapter, view holder, fragment and model are
 * fixed at construction and null-checked on each click. A missing one throws NullPointerException
 * before anything on screen changes.
 */
package notification;

import android.view.View;

import com.kakao.story.data.model.NotificationResponse;
import com.kakao.story.ui.common.PresenterFragment;
import com.kakao.story.ui.notification.NotificationFragment;
import com.kakao.story.ui.notification.NotificationView;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationItemClickListenerAlt implements View.OnClickListener {

    public final NotificationFragment.NotificationListener adapter;
    public final NotificationFragment.NotificationListener.NotificationViewHolder holder;
    public final NotificationFragment fragment;
    public final NotificationResponse model;

    public NotificationItemClickListenerAlt(NotificationFragment.NotificationListener notificationListener,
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


        // Hiding the badge happens before the presenter lookup, so it takes effect even without a
        // presenter.
        viewHolder.newBadge.setVisibility(View.GONE);

        // The presenter is cast to NotificationPresenter: a presenter of another type raises
        // ClassCastException, and a null presenter means no blockNotification call.
        NotificationView.NotificationPresenter notificationPresenter = (NotificationView.NotificationPresenter) notificationFragment.presenter;
        if (notificationPresenter != null) {
            notificationPresenter.blockNotification(notificationResponse);
        }
    }
}
