/*
 * Extends the common request with a flag read from user settings, where the setting consulted
 * depends on the permission.
 */
package app.upload;

import com.kakao.story.data.SelectedPartialFriends;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.LocationTagModel;
import com.kakao.story.data.model.WithTagModel;
import com.kakao.story.data.preferences.UserSettingPreference;

import java.util.List;

public final class PermissionActivityRequest extends ActivityRequest {
    public final Boolean friendsPublicFlag;
    public String unusedText;

    public PermissionActivityRequest(ActivityModel.Permission permission, SelectedPartialFriends selectedPartialFriends, List<WithTagModel> withTags, List<? extends DecoratorModel> decorators, LocationTagModel locationTagModel, boolean friendsOnly, boolean allowComment) {
        super(permission, selectedPartialFriends, withTags, decorators, locationTagModel, friendsOnly, allowComment);
        // A null permission leaves the flag null; the parent constructor already handles null on
        // its own fields.
        if (permission == null) {
            this.friendsPublicFlag = null;
            return;
        }
        // PUBLIC reads the public-share setting and FRIEND_ONLY reads the friends-share setting.
        // Any other permission, such as PARTIAL, gets null.
        switch (permission) {
            case PUBLIC: this.friendsPublicFlag = Boolean.valueOf(UserSettingPreference.getInstance2().isAllowShareForPublic());
                break;
            case FRIEND_ONLY: this.friendsPublicFlag = Boolean.valueOf(UserSettingPreference.getInstance2().isAllowShareForFriends());
                break;
            default: this.friendsPublicFlag = null;
                break;
        }
    }
}
