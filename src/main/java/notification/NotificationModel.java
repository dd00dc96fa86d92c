/*
 * Loads the notification list with one asynchronous request. On success it stores a copy and
 * signals onModelUpdated; on failure it signals onModelApiNotSucceed. The paging methods report
 * that there is nothing more to load.
 */
package notification;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.NotificationService;
import app.widget.adapter.PagedDataSource;

import com.kakao.story.data.model.NotificationResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The notification list of NotificationFragment. The server answers with the whole list at once,
 * so it is one page; NotificationDeleteCallback and NotificationPresenter edit it in place.
 */
public final class NotificationModel extends PagedDataSource {
    public List<NotificationResponse> notifications;

    @Override
    public void fetch() {
        StoryApi.apiRetrofit.create(NotificationService.class).getNotifications()
                .enqueue(new ApiCallback<List<NotificationResponse>>() {
                    @Override
                    public void onApiSuccess(List<NotificationResponse> list) {
                        // The copy lets callers edit the list in place without touching the list
                        // the callback received; a null answer becomes an empty list.
                        NotificationModel.this.notifications = list != null ? new ArrayList<>(list) : new ArrayList<>();
                        NotificationModel.this.onModelUpdated();
                    }

                    @Override
                    public void onApiNotSuccess(int code, Object data) {
                        NotificationModel.this.onModelApiNotSucceed(1757554745);
                    }
                });
    }

    @Override
    public boolean fetchMore() {
        // The whole list arrives in fetch, so there is never a next page.
        return false;
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Before the first successful fetch the list is null, which counts as empty.
        return this.notifications == null || this.notifications.isEmpty();
    }
}
