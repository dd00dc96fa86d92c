/*
 * Holds one pending post: its message, permission, tagged friends, parent article id and an object
 * model that decides which request is sent and whether media must be prepared first. post() asks
 * the object model to prepare, moves the state to POSTING and runs the object model's feed
 * request. The request callback then records either COMPLETED with the returned article, or
 * FAILED_POSTING with a status message and a flag saying whether the failed post should be kept.
 * The same fields are written to JSON by toJson and read back by fromJson, and they are also
 * written to a Parcel as a Bundle.
 */
package com.kakao.story.data.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.kakao.base.log.Logger;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.constants.IntentKeys;
import com.kakao.story.data.api.ApiCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posting data model
 */
public class ActivityPostingModel extends DataModel implements Parcelable, PostingItem, com.kakao.story.util.JsonStore.JsonConvertible {

    /**
     * status of {@link ActivityPostingModel}
     */
    public enum PostingState {
        NORMAL, POSTING, FAILED_POSTING, COMPLETED;
    }

    /**
     * Starts at NORMAL and is changed only by post() and setState; post() reports success by
     * reading this field after the request has been run.
     */
    PostingState state = PostingState.NORMAL;
    private com.kakao.story.data.upload.media.MediaUploadListener mediaListener;
    /**
     * Holds the ArticleModel from a successful request and stays empty until then; it is transient
     * and is created only in the constructor.
     */
    transient AtomicReference result;
    String statusMessage;
    /**
     * Set to true only for I/O failures: an IOException from the request, or a media upload that
     * failed with FailureReason.IO.
     */
    boolean shouldSaveFailed = false;

    /**
     * the word or text about a new article
     */
    protected final String message;

    /**
     * the article permission
     */
    protected final ArticleModel.Permission permission;

    /**
     * the tagging information
     */
    protected final List withTags;

    /**
     * {@link ActivityObjectPostingModel}
     */
    protected final ActivityObjectPostingModel objectModel;

    /**
     * the parent article id
     */
    protected final long parentId;


    public static final Parcelable.Creator CREATOR = new ActivityPostingModelCreator();


    /**
     * The constructor of this model
     * @param message the word or text about a new article
     * @param permission the article permission
     * @param objectModel {@link ActivityObjectPostingModel}
     * @param withTags the tagging information
     * @param parentId the parent article id
     */
    public ActivityPostingModel(final String message,
                                final ArticleModel.Permission permission,
                                final List withTags,
                                final ActivityObjectPostingModel objectModel,
                                final long parentId) {
        this.message = message;
        this.permission = permission;
        // The list is wrapped, not copied, so a null withTags would throw here; fromJson passes an
        // empty list for that reason.
        this.withTags = Collections.unmodifiableList(withTags);

        this.objectModel = objectModel;
        this.parentId = parentId;
        this.result = new AtomicReference();
        // mediaListener is still null at this point, so a media object gets a null callback until
        // setMediaListener is called.
        if (this.objectModel instanceof ActivityMediaObjectPostingModel) {
            ((ActivityMediaObjectPostingModel) this.objectModel).setUploadCallback(this.mediaListener);
        }

    }

    /**
     * Copies the five posting values from the draft; no state, status message or result is carried
     * over.
     */
    public static ActivityPostingModel fromDraft(final PostingDraftModel draft) {
        return new ActivityPostingModel(
                draft.getMessage(),
                draft.getPermission(),
                draft.getWithTags(),
                draft.getObjectModel(),
                draft.getParentId()
                );
    }

    /**
     * optString and optLong return "" and 0 for missing keys, so a missing message becomes "" and
     * a missing parent id becomes 0.
     */
    public static ActivityPostingModel fromJson(JSONObject jsonObject) {
        String message = jsonObject.optString("content");
        final String permissionString = jsonObject.optString("permission");
        JSONObject objectObj = jsonObject.optJSONObject(IntentKeys.OBJECT);
        long parentId = jsonObject.optLong(IntentKeys.PARENT_ID);
        // Defaults to an empty list so that JSON without "withTags", which toJson writes when
        // there are no tags, still gives a usable list.
        List backupedWithTags = new ArrayList();

        if (jsonObject.has("withTags")) {
            JSONArray withTags = jsonObject.optJSONArray("withTags");

            backupedWithTags = new ArrayList(withTags.length());
            // Only the id of each tag survives the round trip; for example [12, 34] gives two
            // WithTagModels with ids 12 and 34, and a non-numeric entry becomes id 0 through
            // optInt.
            for (int i = 0, len = withTags.length(); i < len; i++) {
                int withTag = withTags.optInt(i);
                WithTagModel tag = new WithTagModel();
                tag.setId(withTag);
                backupedWithTags.add(tag);
            }
        }

        ArticleModel.Permission permission = ArticleModel.Permission.fromValue(permissionString);

        ActivityObjectPostingModel objectModel = ActivityObjectPostingModel.fromJson(objectObj, parentId);

        return new ActivityPostingModel(
                message,
                permission,
                backupedWithTags,
                objectModel,
                parentId);
    }

    /**
     * Stores the listener and hands it on to a media object model, which covers the case where the
     * constructor forwarded a null listener.
     */
    public final void setMediaListener(final com.kakao.story.data.upload.media.MediaUploadListener mediaListener) {
        this.mediaListener = mediaListener;
        if (this.objectModel instanceof ActivityMediaObjectPostingModel) {
            ((ActivityMediaObjectPostingModel) this.objectModel).setUploadCallback(this.mediaListener);
        }
    }




    /**
     * @return true if posting completed
     */
    public final boolean post() {
        boolean prepared = this.objectModel.isPrepared();
        // Thanks to the short-circuit, prepare() runs only when the object model is not already
        // prepared; if it returns false, no request is sent.
        if (prepared || this.objectModel.prepare()) {
            this.state = PostingState.POSTING;

            // Observers are told about POSTING before the request runs.
            notifyChanged();

            this.objectModel.createFeedRequest(this.message, this.permission, this.withTags)
                            .setCallback(new ApiCallback() {
                                @Override
                                public final void onApiSuccess(Object result) {
                                    ArticleModel article = (ArticleModel) result;
                                    ActivityPostingModel.this.state = PostingState.COMPLETED;
                                    // A successful post saves its permission as the last one used.
                                    com.kakao.story.data.preferences.PostingPreferences.getInstance().setLastPermission(ActivityPostingModel.this.permission);
                                    ActivityPostingModel.this.result.set(article);
                                    objectModel.refreshUpload();
                                }

                                @Override
                                public final boolean handleApiError(final ApiError error) {
                                    return false;
                                }

                                @Override
                                public final void onApiFailure(int errorType, Object result) {
                                    // Cleared first so that only the failure types below can turn
                                    // it back on.
                                    shouldSaveFailed = false;
                                    String statusMsg = null;

                                    // The message depends on the kind of failure: an ApiError
                                    // gives the server's message, an IOException gives the retry
                                    // text and marks the post to be saved, and a share that fails
                                    // any other way gives the not-found text. Any other failure
                                    // leaves the message null.
                                    if (result instanceof ApiError) {
                                        ApiError apiException = (ApiError) result;
                                        statusMsg = apiException.getErrorMessage();
                                    } else if (result instanceof IOException) {
                                        statusMsg = GlobalApplication
                                                .getInstance()
                                                .getString(R.string.message_for_retry_empty_first);
                                        shouldSaveFailed = true;
                                    } else if (objectModel.getType() == ActivityObjectPostingModel.PostingType.SHARE) {
                                        statusMsg = GlobalApplication
                                                .getInstance()
                                                .getString(R.string
                                                                        .message_for_notification_posting_fail_not_found_activity);
                                    }
                                    setState(PostingState.FAILED_POSTING, statusMsg);
                                }
                                @Override
                                protected final void afterApiResult(int errorType, Object result){
                                    // Observers are notified again once a result has been handled,
                                    // whether it was a success or a failure.
                                    notifyChanged();
                                }
                            }).execute();

        } else {
            // Reached when preparation failed. Only an I/O upload failure of a media object marks
            // the post to be saved.
            if (objectModel instanceof ActivityMediaObjectPostingModel &&
                    ((ActivityMediaObjectPostingModel)objectModel).getUploadFailure() == MediaUploadModel.FailureReason.IO) {
                shouldSaveFailed = true;
            }
            // The message comes from the object model and is consumed there, so reading it again
            // there gives nothing new.
            setState(PostingState.FAILED_POSTING, this.objectModel.consumePendingMessage());
        }
        // COMPLETED is set only in onApiSuccess, so this returns true only if that callback has
        // already run by this point.
        return this.state == PostingState.COMPLETED;
    }



    /**
     * 포스팅의 status를 가져옴
     *
     * @return {@link PostingState}
     */
    public final PostingState getState() {
        return state;
    }

    /**
     * 상태와 상태에 따른 message 세팅<br/>
     *
     * @param state          상태
     * @param stateMessages message
     */
    final void setState(PostingState state, String stateMessages) {
        this.state = state;
        this.statusMessage = stateMessages;
    }

    /**
     * @return 상태 메시지 존재 여부
     */
    public final boolean hasStatusMessage() {
        // Returns false for both null and "".
        return !TextUtils.isEmpty(statusMessage);
    }

    /**
     * 상태 메시지를 읽고 해당 값을 초기화 한다.
     *
     * @return 상태문자열
     */
    @Override
    public final String consumeStatusMessage() {
        // Reads the message and clears it, so a second call returns null until setState stores a
        // new message.
        String rtnStr = statusMessage;
        statusMessage = null;
        return rtnStr;
    }

    @Override
    public final ArticleModel getResult() {
        // Returns null until a request has succeeded.
        return (ArticleModel) result.get();
    }

    /**
     * Check whether the failed posting should be saved
     * @return the save state
     */
    @Override
    public final boolean isShouldSaveFailed() {
        return shouldSaveFailed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Everything is packed into a single Bundle; the media listener and the result are not
        // written.
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putString("stateMessage", statusMessage);
        bundle.putSerializable("state", state);
        bundle.putBoolean("shouldSaveFailed", shouldSaveFailed);
        bundle.putParcelable("obj", objectModel);
        bundle.putSerializable("permission", permission);

        // Tags are reduced to their int ids, which requires every element to be a WithTagModel or
        // the cast throws.
        int[] withTagIds = new int[withTags.size()];
        for (int i = 0, size = withTags.size(); i < size; i++) {
            WithTagModel tag = (WithTagModel) withTags.get(i);
            withTagIds[i] = tag.getId();
        }

        bundle.putIntArray("withTags", withTagIds);
        bundle.putLong(IntentKeys.PARENT_ID, parentId);
        dest.writeBundle(bundle);
    }

    /**
     * 포스팅의 대상이 되는 activity id
     *
     * @return activity id
     */
    @Override
    public final long getParentId() {
        return parentId;
    }

    public final String getMessage() {
        return message;
    }

    public final ActivityObjectPostingModel getObjectModel() {
        return objectModel;
    }


    @Override
    public final JSONObject toJson() {
        // A JSONException is logged, and the object is returned with whatever keys were written
        // before the failure.
        JSONObject json = new JSONObject();
        try {
            json.put("content", this.message);
            // Stored as the permission's value string, which fromJson turns back with
            // Permission.fromValue; a null permission would throw here.
            json.put("permission", this.permission.getValue());

            // The key is left out when there are no tags.
            if (!(this.withTags == null || this.withTags.isEmpty())) {
                JSONArray array = new JSONArray();
                for (Object tag : this.withTags) {
                    WithTagModel withTag = (WithTagModel) tag;
                    array.put(withTag.getId());
                }
                json.put("withTags", array);
            }

            if (this.objectModel != null) {
                json.put(IntentKeys.OBJECT, this.objectModel.toJson());
            }
            // The parent id is always written, even when it is 0.
            json.put(IntentKeys.PARENT_ID, this.parentId);
        } catch (JSONException e) {
            Logger.logException(e);
        }


        return json;

    }

    @Override
    public final String getObjectText() {
        // Gives the object model's image path as the text for this item.
        return objectModel.getImagePath();
    }
}
