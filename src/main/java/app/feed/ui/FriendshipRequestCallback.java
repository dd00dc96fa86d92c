/*
 * Success handler for a friend request sent from the photo list screen: it clears the empty view's
 * button label, posts a relation update on the default EventBus, then shows a confirmation toast.
 */
package app.feed.ui;

import app.api2.ApiCallback;
import com.kakao.story.R;
import com.kakao.story.data.model.Relation;
import com.kakao.story.util.ToastUtils;
import event.RelationEvent;
import de.greenrobot.event.EventBus;

public final class FriendshipRequestCallback extends ApiCallback<Void> {
    public final PhotoListView photoListView;

    @Override
    public void onApiSuccess(Void res) {
        // A null label removes the request button text from the empty view.
        photoListView.messageView.setButtonText(null);

        EventBus eventBus = EventBus.getDefault();
        Relation relation = photoListView.relation;
        // When the view holds no relation, the event carries null; otherwise it carries the
        // relation with the sent-request state added.
        if (relation != null) {
            relation = photoListView.relation.addRelationShip(Relation.RelationShip.SENT_REQUEST);
        } else {
            relation = null;
        }
        RelationEvent event = new RelationEvent();
        event.profileId = photoListView.profileId;
        event.relation = relation;
        // Subscribers receive the profile id and that relation together in one event.
        eventBus.post(event);

        ToastUtils.showResourceToast(R.string.friendship_request_sent);
    }

    public FriendshipRequestCallback(PhotoListView photoListView) {
        this.photoListView = photoListView;
    }
}
