/*
 * Builds PUT requests that change an activity's visibility, sharing and comment settings,
 * addressed by the activity id in the path. Each of the three static factories creates an instance
 * through the protected constructor, sets the id and always sends the permission value. They
 * differ in where the share and comment flags come from. The reply string is returned unparsed.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.PartialFriendsHistory;
import com.kakao.story.data.SelectedPartialFriends;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.data.model.ActivityModel;

public class PutActivityApi extends PutApi<Object> {
    /**
     * Set by each factory right after construction, and read by getPath to build the path.
     */
    private String activityId;

    /**
     * Leaves activityId unset; the factories fill it in before returning the instance.
     */
    protected PutActivityApi() {
    }

    /**
     * Permission is always sent. Public adds comment and share flags from UserSettingPreference, and
     * friend-only adds just the friend share flag.
     */
    public static PutActivityApi createWithPartialFriends(String activityId, ActivityModel.Permission permission, SelectedPartialFriends partialFriends, boolean isMustRead) {
        PutActivityApi api = new PutActivityApi();
        api.activityId = activityId;
        api.addParam("permission", permission.value());

        // For PARTIAL with a null partialFriends, or any permission other than the three checked
        // here, only the permission parameter is sent.
        if (ActivityModel.Permission.PUBLIC.equals(permission)) {
            UserSettingPreference privacySetting = UserSettingPreference.getInstance();
            api.addParam("comment_all_writable", privacySetting.isCommentAllWritable());
            api.addParam("enable_share", privacySetting.isAllowShareForPublic());
        } else if (ActivityModel.Permission.FRIEND_ONLY.equals(permission)) {
            UserSettingPreference privacySetting = UserSettingPreference.getInstance();
            api.addParam("enable_share", privacySetting.isAllowShareForFriends());
        } else if (ActivityModel.Permission.PARTIAL.equals(permission) && partialFriends != null) {
            if (permission == ActivityModel.Permission.PARTIAL) {
                // The selected friends are sent as one JSON array string. The selection is then
                // recorded in PartialFriendsHistory, so building this request changes that history
                // even if the request is never sent.
                api.addParam("allowed_profile_ids", partialFriends.toJsonArrayString());
                api.addParam("is_must_read", isMustRead);
                PartialFriendsHistory.getInstance().add(partialFriends);
            }
        }

        return api;
    }

    /**
     * Unlike createWithPartialFriends, the share flag comes from the caller rather than
     * UserSettingPreference.
     */
    public static PutActivityApi createWithShare(String activityId, ActivityModel.Permission permission, boolean shareable) {
        PutActivityApi api = new PutActivityApi();
        api.activityId = activityId;
        api.addParam("permission", permission.value());
        api.addParam("enable_share", shareable);
        return api;
    }

    /**
     * Sends both flags exactly as given, with no UserSettingPreference lookup, so the caller sets
     * comment and share rights independently of the stored defaults.
     */
    public static PutActivityApi createWithCommentSetting(String activityId, ActivityModel.Permission permission, boolean commentAllWritable, boolean enableShare) {
        PutActivityApi api = new PutActivityApi();
        api.activityId = activityId;
        api.addParam("permission", permission.value());
        api.addParam("comment_all_writable", commentAllWritable);
        api.addParam("enable_share", enableShare);
        return api;
    }

    @Override
    protected final String getPath() {
        // For activity id 123 the path is activities/123, with no leading slash.
        return "activities/" + activityId;
    }

    @Override
    protected final Object parseResponse(final String json) {
        // Callers get the raw JSON body rather than a parsed model.
        return json;
    }
}
