/*
 * Predicate over a NotificationResponse, used as a Kotlin Function1, that returns Boolean true
 * when the response's actor has the id captured at construction.
 */
package notification;

import com.kakao.story.data.model.NotificationResponse;
import com.kakao.story.data.model.ProfileModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NotificationActorMatcher extends Lambda implements kotlin.jvm.functions.Function1 {

    public final int actorId;

    public NotificationActorMatcher(int actorId) {
        super(1);
        this.actorId = actorId;
    }

    @Override
    public final Object invoke(Object obj) {

        boolean z;

        NotificationResponse notificationResponse = (NotificationResponse) obj;
        Intrinsics.checkNotNullParameter(notificationResponse, "it");

        ProfileModel actor = notificationResponse.getActor();

        // A notification without an actor never matches.
        if (actor == null || actor.getId() != this.actorId) {
            z = false;
        } else {
            z = true;
        }

        return z;
    }

}
