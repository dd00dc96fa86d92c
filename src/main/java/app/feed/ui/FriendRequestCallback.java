/*
 * Handles a successful friend request by clearing the empty view's button text, then posting a
 * RelationEvent on the default EventBus and showing a confirmation toast. The event's count is the
 * video list view's pageSize. Its relation is the view's relation with SENT_REQUEST added, or null
 * when the view has no relation. Subscribers receive the value returned by addRelationShip.
 */
package app.feed.ui;

import com.kakao.story.R;
import com.kakao.story.data.model.Relation;
import app.api2.ApiCallback;
import de.greenrobot.event.EventBus;
import event.RelationEvent;
import com.kakao.story.util.ToastUtils;

public final class FriendRequestCallback extends ApiCallback<Void> {
    public final VideoListView request;
    public final EmptyView2 host;

    public FriendRequestCallback(EmptyView2 state, VideoListView controller) {
        super();
        this.host = state;
        this.request = controller;
    }

    @Override
    public void onApiSuccess(Void result) {
        this.host.setButtonText(null);
        EventBus eventBus = EventBus.getDefault();
        int pageSize = request.pageSize;

        Relation relation = request.relation;
        if (relation != null) {
            relation = relation.addRelationShip(Relation.RelationShip.SENT_REQUEST);
        } else {
            relation = null;
        }

        RelationEvent event = new RelationEvent();
        event.count = pageSize;
        event.relation = relation;
        eventBus.post(event);
        ToastUtils.showResourceToast(R.string.friendship_request_sent);
    }
}
