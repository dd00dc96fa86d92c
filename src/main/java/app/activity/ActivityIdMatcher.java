/*
 * A predicate that checks whether a given ActivityModel has the same id as the one captured at
 * construction. invoke casts its argument, rejects null, and compares the two ids with null-aware
 * equality, so two null ids match.
 */
package app.activity;

import com.kakao.story.data.model.ActivityModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

public final class ActivityIdMatcher extends Lambda implements Function1 {
    public final ActivityModel $target;

    public ActivityIdMatcher(ActivityModel activityModel) {
        this.$target = activityModel;
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        ActivityModel activityModel = (ActivityModel) o;
        Intrinsics.checkNotNullParameter(activityModel, "it");
        return Intrinsics.areEqual(activityModel.getId(), this.$target.getId());
    }
}
