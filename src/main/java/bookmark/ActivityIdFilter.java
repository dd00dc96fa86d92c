/*
 * Predicate that keeps a bookmark when its activity id equals the id of the activity captured at
 * construction.
 */
package bookmark;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.BookmarkModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ActivityIdFilter extends Lambda<Boolean> implements Function1<BookmarkModel, Boolean>
{
    public final ActivityModel $activity;
    
    public ActivityIdFilter(final ActivityModel activity) {
        $activity = activity;
        super(1);
    }
    
    public final Boolean invoke(final BookmarkModel bookmarkModel) {
        Intrinsics.checkNotNullParameter(bookmarkModel, "it");
        final ActivityModel activity = bookmarkModel.getActivity();
        // A bookmark with no activity counts as having a null id, so it matches only when the
        // captured activity's id is also null.
        String activityId;
        if (activity != null) {
            activityId = activity.getActivityId();
        }
        else {
            activityId = null;
        }
        return Intrinsics.areEqual(activityId, this.$activity.getActivityId());
    }
}
