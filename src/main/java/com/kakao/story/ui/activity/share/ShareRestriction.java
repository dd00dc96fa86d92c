/*
 * Computes a share-permission result for a ShareInfoModel by testing conditions in a fixed
 * priority order and returning the first one that fails, or OK. The reasons come from getters that
 * a subclass can override, and isDeleted is a hook. A subclass can therefore change what is
 * reported without reordering the checks.
 */
package com.kakao.story.ui.activity.share;

import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ShareInfoModel;
import com.kakao.story.util.ShareUtils;

public class ShareRestriction {
    private ShareInfoModel model;

    public ShareRestriction(ShareInfoModel model) {
        this.model = model;
    }

    public ShareInfoModel getModel() {
        return model;
    }

    /**
     * The base hook reports not deleted, so here only the model's own activity-deleted flag
     * counts.
     */
    public boolean isDeleted() {
        return false;
    }

    public ShareUtils.ShareCheckResult getDisallowShare() {
        return ShareUtils.ShareCheckResult.AUTHOR_DISALLOWED_SHARE;
    }

    public ShareUtils.ShareCheckResult getPrivate() {
        return ShareUtils.ShareCheckResult.PRIVATE;
    }

    public ShareUtils.ShareCheckResult getBlind() {
        return ShareUtils.ShareCheckResult.BLINDED;
    }

    public ShareUtils.ShareCheckResult getEasyFriends() {
        return ShareUtils.ShareCheckResult.EASY_FRIENDS;
    }

    /**
     * Order matters: a post that is both blinded and private reports blinded, and deletion is
     * checked before any sharing permission. The author's own posts skip the sharable test, and a
     * null relation also skips it.
     */
    public ShareUtils.ShareCheckResult canShare() {
        if (getModel().isBlinded()) {
            return getBlind();
        } else if (getModel().isPrivate()) {
            return getPrivate();
        } else if (isDeleted() || getModel().isActivityDeleted()) {
            return ShareUtils.ShareCheckResult.SOURCE_DELETED;
        } else if (getModel().getActor().getRelation() != null && !getModel().getActor().getRelation().isSelf() && !getModel().isSharable()) {
            return getDisallowShare();
        } else if (getModel().getPermission() == ActivityModel.Permission.PARTIAL) {
            if (getModel().getActor().getRelation().isSelf()) {
                return getEasyFriends();
            }
            return getDisallowShare();
        } else {
            return ShareUtils.ShareCheckResult.OK;
        }
    }
}
