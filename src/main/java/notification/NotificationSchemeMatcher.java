/*
 * Predicate over a NotificationResponse that returns true only when its scheme is non-null and
 * equal to the scheme of the response captured at construction.
 */
package notification;

import com.kakao.story.data.model.NotificationResponse;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NotificationSchemeMatcher extends Lambda implements kotlin.jvm.functions.Function1 {

    public final NotificationResponse response;

    public NotificationSchemeMatcher(NotificationResponse response) {
        super(1);
        this.response = response;
    }

    @Override
    public final Object invoke(Object obj) {
        NotificationResponse it = (NotificationResponse) obj;
        Intrinsics.checkNotNullParameter(it, "it");

        boolean z;
        // A null candidate scheme never matches, even when the captured scheme is null too.
        if (it.getScheme() != null) {
            if (Intrinsics.areEqual(it.getScheme(), response.getScheme())) {
                z = true;
                return z;
            }
        }

        z = false;
        return z;
    }

}
