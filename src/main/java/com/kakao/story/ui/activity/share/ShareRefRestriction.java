/*
 * Decides whether a post that refers to another post can be shared. It runs the base checks, which
 * call back into the overridden isDeleted and result getters, so each failure reports the SOURCE_
 * form of the reason. It then adds one rule of its own for friends-only posts.
 */
package com.kakao.story.ui.activity.share;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ActivityRefModel;
import com.kakao.story.data.model.Relation;
import com.kakao.story.data.model.ShareInfoModel;
import com.kakao.story.util.ShareUtils;

public class ShareRefRestriction extends ShareRestriction {
    public ShareRefRestriction(ShareInfoModel model) {
        super(model);
    }

    @Override
    public ShareUtils.ShareCheckResult canShare() {
        // The extra check runs only when the base checks pass; any earlier failure is returned
        // unchanged.
        ShareUtils.ShareCheckResult canShare = super.canShare();
        if (canShare == ShareUtils.ShareCheckResult.OK) {
            Relation relation = getModel().getActor().getRelation();
            if (getModel().getPermission() == ActivityModel.Permission.FRIEND_ONLY) {
                // A null relation counts as no relationship. Being the author, a friend or a
                // follower each lets the share through, so a follower of the source author may
                // share a friends-only post.
                if (relation == null || (!relation.isSelf() && !relation.isFriend() && !relation.isFollowing())) {
                    canShare = ShareUtils.ShareCheckResult.NO_RELATIONSHIP_WITH_SOURCE_AUTHOR;
                    // The actor's display name is attached to the result so that the result can
                    // name the author.
                    canShare.setInfo(getModel().getActor().getDisplayName());
                }
            }
        }
        return canShare;
    }

    @Override
    public boolean isDeleted() {
        // Requires the model to be an ActivityRefModel; any other ShareInfoModel makes this cast
        // throw ClassCastException.
        return ((ActivityRefModel) getModel()).isDeleted();
    }

    @Override
    public ShareUtils.ShareCheckResult getDisallowShare() {
        return ShareUtils.ShareCheckResult.SOURCE_AUTHOR_DISALLOWED_SHARE;
    }

    @Override
    public ShareUtils.ShareCheckResult getPrivate() {
        return ShareUtils.ShareCheckResult.SOURCE_PRIVATE;
    }

    @Override
    public ShareUtils.ShareCheckResult getBlind() {
        return ShareUtils.ShareCheckResult.SOURCE_BLINDED;
    }
}
