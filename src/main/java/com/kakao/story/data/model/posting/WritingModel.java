/*
 * Creates a new post, or re-shares an existing one, and announces the result by broadcast and
 * EventBus. requestPostArticle chooses the share endpoint when the only attachment is a
 * ShareAttachment and the create endpoint otherwise. It builds a request object, adds media paths,
 * runs the call on the current thread and passes either the response or the IOException to one
 * ApiCallback. That callback sets COMPLETED or FAILED_POSTING, stores the default permission and
 * the failure message, and sets shouldSaveFailed. finishUploading then reads the state to choose
 * between a failure broadcast and a completion broadcast, both posted on the main handler.
 */
package com.kakao.story.data.model.posting;

import android.content.Intent;

import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.SelectedPartialFriends;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.DecoratorModel;
import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.HashtagEffectModel;
import com.kakao.story.data.model.LocationTagModel;
import com.kakao.story.data.model.WithTagModel;
import com.kakao.story.data.model.WriteEventModel;
import com.kakao.story.data.preferences.UserSettingPreference;
import com.kakao.story.util.PostingNotifier;

import app.api2.ApiCallback;
import app.api2.StoryApi;
import app.api3.ActivityWriteApi;
import retrofit2.Call;
import retrofit2.Response;
import app.posting.PostingResultReceiver;
import app.upload.ActivityRequestWithId;
import app.upload.PermissionActivityRequest;
import app.util2.DiagnosticsReporter;

import event.ProgressInfo;
import event.SharePostedEvent;

import ad.util.AdTimeUtilsKt;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;

public class WritingModel extends PostingModel {
    public WritingModel(long cacheId, ActivityModel.Permission permission, SelectedPartialFriends selectedPartialFriends,
            List<WithTagModel> list, String message, List<DecoratorModel> decoratorList, boolean isMustReadActivity, LocationTagModel locationTag,
            HashtagEffectModel hashtagEffectModel, boolean sharingPost, boolean isFromWebView, String shareFrom,
            boolean requireCreateActivityFull, boolean isAllowComment, String timehopKey) {
        super(cacheId, permission, selectedPartialFriends, list, message, decoratorList, isMustReadActivity,
                locationTag, hashtagEffectModel, sharingPost, isFromWebView, shareFrom, requireCreateActivityFull,
                isAllowComment, timehopKey);
    }

    /**
     * Public entry point that hands an Intent to PostingResultReceiver together with the
     * application instance; finishUploading routes both of its broadcasts through it.
     */
    public static void sendPostingBroadcast(Intent intent) {
        dispatchPostingResult(intent);
    }

    private static void dispatchPostingResult(Intent intent) {
        PostingResultReceiver.handleBroadcast(GlobalApplication.getInstance(), intent);
    }

    @Override
    public void finishUploading() {
        EventBus.getDefault().post(new ProgressInfo(ProgressInfo.ProgressState.END, 0, 0));
        // Only FAILED_POSTING and COMPLETED send a broadcast; any other state just gets the END
        // progress event and the posting-finished hook.
        switch (this.state) {
            case FAILED_POSTING:
                BasePostingModel.FailureReason failureReason = this.getFailureReason();
                if (failureReason != null) {
                    // The OR lets the failure reason raise shouldSaveFailed but never lower it:
                    // false with a reason of true gives true, and true with a reason of false
                    // stays true.
                    this.shouldSaveFailed = Boolean.valueOf(failureReason.shouldSaveFailed()).booleanValue() | this.shouldSaveFailed;
                }
                final PostingNotifier postingNotifier = this.progressNotification;
                postingNotifier.cancelNotification();
                PostingNotifier.UploadTask task = postingNotifier.uploadTask;
                String message = task.consumeStateMessage();
                final Intent intent = new Intent("com.kakao.story.ACTION_ACTIVITY_POSTING_FAILURE");
                // The upload task is cast to BasePostingModel for the "model" extra, so a task of
                // any other type throws ClassCastException here.
                intent.putExtra("model", (BasePostingModel) task);
                intent.putExtra("failureMessage", postingNotifier.failMessage);
                intent.putExtra("message", message);
                intent.putExtra("thumbnail_url", task.getRepresentativeThumbnailPath());
                // Posting through the main handler makes the receiver run on the main thread, even
                // though finishUploading may be called from another thread.
                GlobalApplication.getInstance().mainHandler.post(() -> sendPostingBroadcast(intent));
                break;
            case COMPLETED:
                DecoratorModel.sendLogWhenSendEmoticon(this.decorators);
                final Intent intent2 = new Intent("com.kakao.story.ACTION_ACTIVITY_POSTING_COMPLETE");
                // permission.value() is read with no null check, so this branch needs a non-null
                // permission.
                intent2.putExtra("permission", this.permission.value());
                intent2.putExtra("is_sharing_post", this.isSharingPost);
                intent2.putExtra("from_webview", this.fromWebView);
                ActivityModel activityModel = this.getActivityModel();
                if (activityModel != null) {
                    WriteEventModel e = activityModel.getThirdPartyEventResult();
                    if (e != null) {
                        // The third-party event result is added only when the posted activity and
                        // its result both exist.
                        intent2.putExtra("third_party_event_result", e);
                    }
                }
                GlobalApplication.getInstance().mainHandler.post(() -> sendPostingBroadcast(intent2));

                // The notification is cancelled after the completion broadcast has been queued;
                // the broadcast itself runs later on the main thread.
                this.progressNotification.cancelNotification();

                if (this.isSharingPost) {
                    SharePostedEvent sharePostedEvent = new SharePostedEvent();
                    ActivityModel postedActivity = this.getActivityModel();
                    if (postedActivity != null) {
                        // If there is no posted activity, the SharePostedEvent is still posted,
                        // with data left unset.
                        sharePostedEvent.data = postedActivity;
                    }
                    EventBus.getDefault().post(sharePostedEvent);
                }
                break;
        }

        // Runs after both branches and for every other state too.
        AdTimeUtilsKt.onPostingFinished();
    }

    @Override
    public void requestPostArticle() {
        Call<ActivityModel> activityCreateCall;
        // The share path needs exactly one attachment of type ShareAttachment; a share plus any
        // other attachment goes to createActivity instead.
        if (this.attachmentList.size() == 1 && this.attachmentList.get(0) instanceof ShareAttachment) {
            ActivityRequestWithId request = new ActivityRequestWithId(
                    ((ShareAttachment) this.attachmentList.get(0)).getTargetArticleId(),
                    this.permission,
                    this.partialFriends,
                    this.withTags,
                    this.decorators,
                    this.locationTagModel,
                    this.isMustRead,
                    this.timehopKey,
                    this.shareFrom,
                    this.fromExternal
            );
            this.addMediaPath(request, this.attachmentList);
            ActivityWriteApi activityService = StoryApi.apiRetrofit.create(ActivityWriteApi.class);
            // As on the create path, a null decorator JSON is sent as "".
            String decorators = request.decoratorsJson != null ? request.decoratorsJson : "";
            activityCreateCall = activityService.shareActivity(
                    request.activityId,
                    decorators,
                    request.permission,
                    request.partialFriendIds,
                    request.friendsOnlyFlag,
                    request.commentAllWritable,
                    request.locationJson,
                    request.tagsJson,
                    request.shareId,
                    request.shareType,
                    request.allowComment,
                    request.scrapJson,
                    request.storyLinkJson
            );
        } else {
            PermissionActivityRequest request = new PermissionActivityRequest(
                    this.permission,
                    this.partialFriends,
                    this.withTags,
                    this.decorators,
                    this.locationTagModel,
                    this.isMustRead,
                    this.fromExternal
            );
            this.addMediaPath(request, this.attachmentList);
            ActivityWriteApi activityService = StoryApi.apiRetrofit.create(ActivityWriteApi.class);
            String decorators = request.decoratorsJson != null ? request.decoratorsJson : "";
            activityCreateCall = activityService.createActivity(
                    request.permission,
                    request.partialFriendIds,
                    request.friendsOnlyFlag,
                    request.tagsJson,
                    request.commentAllWritable,
                    request.friendsPublicFlag,
                    decorators,
                    request.locationJson,
                    request.unusedText,
                    request.mediaParam,
                    request.allowComment,
                    request.scrapJson,
                    request.storyLinkJson
            );
        }

        ApiCallback<ActivityModel> callback = new ApiCallback<ActivityModel>() {
            @Override
            public boolean onErrorModel(int status, ErrorModel apiError) {
                return false;
            }

            @Override
            public void onApiSuccess(ActivityModel activityModel) {
                setState(BasePostingModel.State.COMPLETED);
                /* set default permission */
                if (ActivityModel.Permission.PARTIAL.equals(permission)) {
                    UserSettingPreference.getInstance2().putString("default_permission", ActivityModel.Permission.FRIEND_ONLY.value());
                } else if (!ActivityModel.Permission.ME.equals(permission)) {
                    UserSettingPreference.getInstance2().putString("default_permission", permission.value());
                }
                // The returned activity is stored in posted before onComplete runs.
                posted.set(activityModel);
                onComplete();
            }

            @Override
            public void afterApiResult(int status, final Object obj) {
                // Calls update() whatever the status or result object.
                update();
            }

            @Override
            public void onApiNotSuccess(int code, final Object obj) {

                String message = null;
                Exception ex = null;
                boolean isFailedPostingWithServerMessage = false;

                // There are three failure kinds. An ErrorModel gives the server message, is not
                // kept for retry, and logs its own exception or one built from its code and
                // message. An IOException gives the retry text and is kept. Anything else is
                // either a share whose target is missing (not-found text, not kept, nothing
                // logged) or an unknown failure that is kept and logged with a null message.
                if (obj instanceof ErrorModel) {
                    ErrorModel errorModel = (ErrorModel) obj;
                    isFailedPostingWithServerMessage = true;
                    message = errorModel.getMessage();
                    shouldSaveFailed = false;
                    ex = errorModel.getException() != null
                            ? errorModel.getException()
                            : new RuntimeException("Fail Post Article : Code = "
                            + errorModel.getCode() + " / message = "
                            + errorModel.getMessage());
                } else if (obj instanceof IOException) {
                    message = GlobalApplication.getInstance().getString(R.string.message_for_retry_empty_first);
                    shouldSaveFailed = true;
                    ex = (IOException) obj;
                } else {
                    if (attachmentList.size() == 1 && attachmentList.get(0) instanceof ShareAttachment) {
                        message = GlobalApplication.getInstance()
                                .getString(R.string.message_for_notification_posting_fail_not_found_activity);
                        shouldSaveFailed = false;
                    } else {
                        shouldSaveFailed = true;
                        ex = new RuntimeException("Fail Post Article : UNKNOWN - object = " + obj);
                    }
                }

                // Only server-message failures omit the 103 code; network and unknown failures
                // pass it.
                if (isFailedPostingWithServerMessage) {
                    setState(BasePostingModel.State.FAILED_POSTING, message);
                } else {
                    setState(BasePostingModel.State.FAILED_POSTING, message, 103);
                }
                // The share-not-found case leaves ex null, so it is the only failure that is not
                // logged.
                if (ex != null) {
                    DiagnosticsReporter.logException(ex);
                }
            }
        };

        // An IOException from the blocking call is passed to onFailure, so network errors reach
        // the same callback as server errors instead of leaving the method.
        try {
            Response<ActivityModel> apiResponse = activityCreateCall.execute();
            callback.onResponse(activityCreateCall, apiResponse);
        } catch (IOException ioe) {
            ioe.printStackTrace();
            callback.onFailure(activityCreateCall, ioe);
        }
    }
}
