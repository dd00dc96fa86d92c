/*
 * Collects the settings of a story post into request fields by turning models into strings. The
 * permission becomes its value, partial-friend ids become a JSON string, tag ids become a JSON
 * array, and decorators and location become JSON text.
 */
package app.upload;

import com.kakao.story.data.SelectedPartialFriends;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.LocationTagModel;
import com.kakao.story.data.model.WithTagModel;
import com.kakao.story.data.preferences.UserSettingPreference;

import java.util.List;

import org.json.JSONArray;

public class ActivityRequest {
    public final String decoratorsJson;
    public final String partialFriendIds;
    public String mediaParam;
    public String scrapJson;
    public String storyLinkJson;
    public final String permission;
    public final String tagsJson;
    public final Boolean friendsOnlyFlag;
    public final String locationJson;
    public final Boolean allowComment;
    public final boolean commentAllWritable;

    public ActivityRequest(ActivityModel.Permission permission, SelectedPartialFriends selectedPartialFriends, List<WithTagModel> withTags, List<? extends DecoratorModel> decorators, LocationTagModel locationTagModel, boolean friendsOnly, boolean allowComment) {
        this.permission = permission != null ? permission.value() : null;
        // Partial-friend ids are kept only for the PARTIAL permission with a selection given. In
        // every other case the field is null.
        this.partialFriendIds = ((permission != ActivityModel.Permission.PARTIAL) || (selectedPartialFriends == null)) ? null : selectedPartialFriends.toJsonArrayString();
        // True only for PARTIAL with friendsOnly set. A false result is stored as null, not
        // Boolean.FALSE.
        this.friendsOnlyFlag = ((permission != ActivityModel.Permission.PARTIAL) || (!friendsOnly)) ? null : true;
        String tags = null;
        // A null or empty list leaves tagsJson null. Otherwise the ids go in list order, so two
        // tags give a two-element array.
        if (withTags != null && !withTags.isEmpty()) {
            JSONArray jsonArray = new JSONArray();
            for (WithTagModel withTagModel : withTags) {
                jsonArray.put(withTagModel.getId());
            }
            tags = jsonArray.toString();
        }
        this.tagsJson = tags;
        // Read from the user-setting singleton when the request is built, not passed in by the
        // caller.
        this.commentAllWritable = UserSettingPreference.getInstance2().isCommentAllWritable();
        this.decoratorsJson = DecoratorModel.makeJsonString((List) decorators);
        this.locationJson = locationTagModel != null ? LocationTagModel.makeRequestJson(locationTagModel).toString() : null;
        // Like friendsOnlyFlag, false is kept as null rather than Boolean.FALSE.
        this.allowComment = allowComment ? true : null;
    }
}
