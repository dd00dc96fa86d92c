/*
 * Sends an edit of an existing post to the server and reports the outcome through the posting
 * state and EventBus events. requestPostArticle turns the stored permission, partial-friend
 * selection, tags, decorators, location, kept media paths and new attachments into JSON strings,
 * then runs one blocking update call keyed by activityId. The response goes to an ApiCallback that
 * either marks the model COMPLETED and posts an ActivityMergeEvent with the returned activity, or
 * marks it FAILED_POSTING. finishUploading later closes the notification, clears the cache and
 * posts a StringFlagEvent whose flag is true only for COMPLETED.
 */
package com.kakao.story.data.model.posting;

import com.google.gson.Gson;
import com.kakao.story.data.SelectedPartialFriends;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.HashtagEffectModel;
import com.kakao.story.data.model.LocationTagModel;
import com.kakao.story.data.model.WithTagModel;
import com.kakao.story.data.preferences.UserSettingPreference;

import app.api2.ApiCallback;
import app.api2.ServiceLocator;
import app.api3.ActivityWriteApi;
import retrofit2.Call;
import retrofit2.Response;

import event.ActivityMergeEvent;
import event.ProgressInfo;
import event.StringFlagEvent;

import app.upload.PermissionActivityRequest;

import org.json.JSONArray;

import ad.util.AdTimeUtilsKt;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;

public final class UpdatingModel extends PostingModel {
    /**
     * Identifies the post being edited; it must be set through setActivityId before
     * requestPostArticle, which passes it as the first argument of the update call.
     */
    public String activityId;
    /**
     * Starts as true and is sent unchanged as the share flag unless setEnableShare changes it.
     */
    private boolean enableShare = true;
    /**
     * Paths of media already on the post. requestPostArticle serializes them to a JSON array; a
     * null list is sent as "[]".
     */
    private List<String> origMediaPath;

    public UpdatingModel(long cacheId, ActivityModel.Permission permission, SelectedPartialFriends partialFriends, List<WithTagModel> withTagList,
                         String content, List<? extends DecoratorModel> decorList, boolean isMustRead, LocationTagModel location,
                         HashtagEffectModel hashtagEffectModel, boolean isSharingPost, boolean fromWebview, String shareFrom, boolean fromExternal,
                         boolean allowComment) {
        // The raw List cast lets a list of any DecoratorModel subtype reach the parent
        // constructor; the last argument is null because an edit carries no timehop key.
        super(cacheId, permission, partialFriends, withTagList, content, (List) decorList, isMustRead, location, hashtagEffectModel, isSharingPost, fromWebview,
                shareFrom, fromExternal, allowComment, null);
    }


    @Override
    public void finishUploading() {
        progressNotification.cancelNotification();
        EventBus.getDefault().post(new ProgressInfo(ProgressInfo.ProgressState.END, 0, 0));
        AdTimeUtilsKt.onPostingFinished();
        deleteCache();
        // The flag is true only when state is COMPLETED, so a FAILED_POSTING run posts false
        // together with the failure text held in stateMessage.
        EventBus.getDefault().post(new StringFlagEvent(stateMessage, state == State.COMPLETED));
    }

    public final boolean getEnableShare() {
        return this.enableShare;
    }

    public final String getActivityId() {
        return this.activityId;
    }

    public final List<String> getOrigMediaPath() {
        return this.origMediaPath;
    }

    @Override
    public void requestPostArticle() throws IOException {
        // Both a null and an empty origMediaPath produce "[]", so the update call always gets an
        // array string; for example, paths a and b become ["a","b"].
        JSONArray mediaPathArray = new JSONArray();
        List<String> mediaPaths = this.origMediaPath;
        if (mediaPaths != null) {
            for (String path : mediaPaths) {
                mediaPathArray.put(path);
            }
        }
        String origMediaPathJson = mediaPathArray.toString();
        MediaPostingParam mediaPostingParam = new MediaPostingParam();
        mediaPostingParam.add(this.attachmentList);
        // When the attachments yield no medias, null is sent instead of an empty media object.
        String mediasJson = !mediaPostingParam.getMedias().isEmpty() ? com.kakao.story.data.api.JsonHelper.gson.toJson(mediaPostingParam) : null;
        ActivityModel.Permission permission = this.permission;
        SelectedPartialFriends selectedPartialFriends = this.partialFriends;
        List<WithTagModel> withTagList = this.withTags;
        List<DecoratorModel> decoratorList = this.decorators;
        LocationTagModel locationTagModel = this.locationTagModel;
        String permissionValue = permission != null ? permission.value() : null;
        // The friend list is sent only for PARTIAL with a non-null selection; for any other
        // permission the field is null.
        String partialFriendsJson = (permission != ActivityModel.Permission.PARTIAL || selectedPartialFriends == null) ? null : selectedPartialFriends.toJsonArrayString();
        String withTagsJson = null;
        // Only the tagged users' ids go into the array, and an empty or null tag list sends null
        // rather than "[]".
        if (withTagList != null && !withTagList.isEmpty()) {
            JSONArray withTagArray = new JSONArray();
            for (WithTagModel withTag : withTagList) {
                withTagArray.put(withTag.getId());
            }
            withTagsJson = withTagArray.toString();
        }
        UserSettingPreference.getInstance2().isCommentAllWritable();
        String decoratorsJson = DecoratorModel.makeJsonString(decoratorList);
        String locationJson = locationTagModel != null ? LocationTagModel.makeRequestJson(locationTagModel).toString() : null;
        if (permission != null) {
            switch (permission) {
                case FRIEND_ONLY:
                    UserSettingPreference.getInstance2().isAllowShareForFriends();
                    break;
                case PUBLIC:
                    UserSettingPreference.getInstance2().isAllowShareForPublic();
                    break;
            }
        }
        // A null decorator JSON is replaced by "", so the update always carries a decorator
        // string; null location, tags or medias are passed as null.
        Call<ActivityModel> updateActivityContent = ServiceLocator.getService(ActivityWriteApi.class).updateActivityContent(getActivityId(), permissionValue, this.enableShare, decoratorsJson == null ? "" : decoratorsJson, partialFriendsJson, origMediaPathJson, mediasJson, withTagsJson, locationJson);

        ApiCallback<ActivityModel> callback = new ApiCallback<ActivityModel>() {
            @Override
            public void onApiSuccess(ActivityModel activityModel) {
                // State is set to COMPLETED before the merge event is posted, so listeners that
                // read the state see the success.
                setState(State.COMPLETED);
                ActivityMergeEvent activityMergeEvent = new ActivityMergeEvent();
                activityMergeEvent.data = activityModel;
                EventBus.getDefault().post(activityMergeEvent);
            }

            @Override
            public void onApiNotSuccess(int code, Object obj) {
                // A server ErrorModel replaces stateMessage with its message, which
                // finishUploading later sends in the StringFlagEvent; any other failure keeps the
                // earlier stateMessage and passes 103 as well.
                if (obj instanceof ErrorModel) {
                    UpdatingModel updatingModel = UpdatingModel.this;
                    updatingModel.stateMessage = ((ErrorModel) obj).getMessage();
                    updatingModel.setState(State.FAILED_POSTING, updatingModel.stateMessage);
                    return;
                }
                UpdatingModel updatingModel = UpdatingModel.this;
                updatingModel.setState(State.FAILED_POSTING, updatingModel.stateMessage, 103);
            }
        };
        // The call blocks the current thread. An IOException from execute leaves this method
        // before the callback is reached, so no failure state is set here.
        Response<ActivityModel> response = updateActivityContent.execute();
        callback.onResponse(updateActivityContent, response);
    }

    public final void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public final void setEnableShare(boolean enableShare) {
        this.enableShare = enableShare;
    }

    public final void setOrigMediaPath(List<String> list) {
        this.origMediaPath = list;
    }
}
