/*
 * Adds the id of an existing activity, with an optional share id and share type, to the common
 * request fields that the parent constructor fills.
 */
package app.upload;

import com.kakao.story.data.SelectedPartialFriends;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.LocationTagModel;
import com.kakao.story.data.model.WithTagModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityRequestWithId extends ActivityRequest {
    public final String activityId;
    public final String shareId;
    public final String shareType;

    public ActivityRequestWithId(String activityId, ActivityModel.Permission permission, SelectedPartialFriends selectedPartialFriends, List<WithTagModel> withTags, List<? extends DecoratorModel> decorators, LocationTagModel locationTagModel, boolean friendsOnly, String shareId, String shareType, boolean allowComment) {
        super(permission, selectedPartialFriends, withTags, decorators, locationTagModel, friendsOnly, allowComment);
        // Only activityId is checked. A null one throws after the parent constructor has already
        // run, while shareId and shareType may be null.
        Intrinsics.checkNotNullParameter(activityId, "activityId");
        this.activityId = activityId;
        this.shareId = shareId;
        this.shareType = shareType;
    }
}
