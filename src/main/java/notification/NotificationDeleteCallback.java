/*
 * Handles a successful delete request by dropping the deleted notification from its owner's list.
 * It finds the first entry whose key equals the deleted response's key and removes it. It then
 * reports update code 2 with that entry's former index and refetches the new-notification count. A
 * null list or no matching key leaves everything unchanged.
 */
package notification;

import app.api2.ApiCallback;
import app.api3.NewCountRequester;

import com.kakao.story.data.model.NotificationResponse;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.jvm.internal.Intrinsics;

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
            // Linear scan with indices that stops at the first match: for keys [a, b, c] and
            // deleted key b, it stops at index 1, which is later reported to onModelUpdated.
            Iterator it = CollectionsKt.withIndex((Iterable) collection).iterator();
            IndexedValue match;
            while (true) {
                if (!it.hasNext()) {
                    match = null;
                    break;
                }
                Object next = it.next();
                // Intrinsics.areEqual treats two null keys as equal.
                if (Intrinsics.areEqual(((NotificationResponse) ((IndexedValue) next).getValue()).getKey(), this.response.getKey())) {
                    match = (IndexedValue) next;
                    break;
                }
            }


            if (match == null) {
                return;
            }

            List<NotificationResponse> list = listModel.notifications;
            if (list != null) {
                list.remove(match.getValue());
            }
            listModel.onModelUpdated(2, new Object[]{Integer.valueOf(match.getIndex())});
            // Reached only after a match was found, so a failed lookup triggers no count request.
            NewCountRequester.fetchNewCount(null);
        }
    }

}
