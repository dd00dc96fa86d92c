package notification;

import app.api2.ApiCallback;
import app.api3.NewCountRequester;

import com.kakao.story.data.model.NotificationResponse;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import yl.q_2;
import yl.v_2;
import yl.x_2;

/**
 * On a successful delete, drops the matching entry from the local list and refreshes the new-item
 * count.
 */
public final class NotificationDeleteCallback extends ApiCallback {

    public final NotificationModel owner;
    public final NotificationResponse response;

    public NotificationDeleteCallback(NotificationModel notificationListModel, NotificationResponse notificationResponse) {
        this.owner = notificationListModel;
        this.response = notificationResponse;
    }

    @Override
    public final void onApiSuccess(Object obj) {
        Void voidValue = (Void) obj;

        NotificationModel listModel = this.owner;

        List<NotificationResponse> collection = listModel.notifications;
        if (collection != null) {
            Iterator it = q_2.G0((Iterable) collection).iterator();
            v_2 match;
            // Stops at the first entry whose key compares equal to the deleted response's key.
            while (true) {
                x_2 indexingIterator = (x_2) it;
                if (!indexingIterator.b.hasNext()) {
                    match = null;
                    break;
                }
                Object next = indexingIterator.next();
                if (Intrinsics.areEqual(((NotificationResponse) ((v_2) next).b).getKey(), this.response.getKey())) {
                    match = (v_2) next;
                    break;
                }
            }


            // With no match, or a null list, nothing is removed, no update is sent and the count
            // is not refetched.
            if (match == null) {
                return;
            }

            List<NotificationResponse> list = listModel.notifications;
            if (list != null) {
                // Uses the remove(Object) overload, so it removes by equality, not by position.
                list.remove(match.b);
            }
            listModel.onModelUpdated(2, new Object[]{Integer.valueOf(match.a)});
            NewCountRequester.fetchNewCount(null);
        }
    }

}
