/*
 * Abstract base for the object attached to a post: it keeps the posting type, the preparation
 * state, an image path and a one-shot pending message. fromJson reads the "type" field and hands
 * off to the matching subclass factory. Subclasses set the starting state with setState. After
 * that, transitionState enforces the lifecycle NONE→PREPARING→PREPARED or FAILED and
 * FAILED→PREPARING, and calls notifyChanged after each accepted call.
 */
package com.kakao.story.data.model;

import android.annotation.SuppressLint;
import android.os.Parcelable;

import com.kakao.base.log.Logger;
import com.kakao.story.config.AppConfig;
import com.kakao.story.data.api.ApiRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "ParcelCreator" })
public abstract class ActivityObjectPostingModel extends DataModel implements Parcelable, JsonConvertible {
    private final ActivityObjectPostingModel.PostingType type;

    // Transient, so Java serialization skips it; consumePendingMessage reads it once and clears
    // it.
    protected transient String pendingMessage;
    protected String imagePath;
    // Null until a subclass calls setState; transitionState switches on it and would throw on
    // null.
    private ActivityObjectPostingModel.PostingState state;

    public static ActivityObjectPostingModel fromJson(JSONObject json, long createdAt) {
        ActivityObjectPostingModel objectPostingModel = null;
        // valueOf throws IllegalArgumentException for an unknown or missing type, since optString
        // gives "" then. MESSAGE, APP, VIDEO and MEDIA have no case and return null; only IMAGE
        // uses createdAt.
        PostingType type = PostingType.valueOf(json.optString("type"));
        switch (type) {
            case IMAGE:
                objectPostingModel = ActivityMediaObjectPostingModel.fromJson2(json, createdAt);
                break;
            case NORMAL:
                objectPostingModel = ActivityTextObjectPostingModel.fromJson(json);
                break;
            case STORY_LINK:
                objectPostingModel = ActivityStoryLinkObjectPostingModel.fromJson(json);
                break;
            case SHARE:
                objectPostingModel = ActivityShareObjectPostingModel.fromJson(json);
                break;
        }
        return objectPostingModel;
    }

    protected ActivityObjectPostingModel(PostingType type) {
        this.type = type;
    }

    public abstract boolean prepare();

    public abstract boolean isPrepared();

    public final ActivityObjectPostingModel.PostingType getType() {
        return this.type;
    }

    public final ActivityObjectPostingModel.PostingState getState() {
        return this.state;
    }

    // Sets the state with no transition check and no change notification.
    protected final void setState(ActivityObjectPostingModel.PostingState state) {
        this.state = state;
    }

    protected final void transitionState(ActivityObjectPostingModel.PostingState newState) {
        switch(this.state) {
            case NONE:
                // In NONE, a release build accepts any target but always moves to PREPARING; for
                // example, asking for PREPARED gives PREPARING. Only debug builds throw.
                if(newState != ActivityObjectPostingModel.PostingState.PREPARING) {
                    if(AppConfig.DEBUG) {
                        throw new IllegalArgumentException("obj state must be preparing. cannot be " + newState.toString());
                    }
                }
                this.state = ActivityObjectPostingModel.PostingState.PREPARING;
                break;
            case PREPARING:
                // Asking for PREPARING again keeps the state and still notifies below.
                if(newState == ActivityObjectPostingModel.PostingState.PREPARING) {
                    Logger.verbose("obj state is still preparing");
                }else if(newState == ActivityObjectPostingModel.PostingState.FAILED) {
                    this.state = ActivityObjectPostingModel.PostingState.FAILED;
                }else if(newState == ActivityObjectPostingModel.PostingState.PREPARED) {
                    this.state = ActivityObjectPostingModel.PostingState.PREPARED;
                } else if(newState != ActivityObjectPostingModel.PostingState.PREPARING) {
                    throw new IllegalArgumentException("obj state must be prepared or failed. cannot be " + newState.toString());
                }
                break;
            case FAILED:
                if(newState != ActivityObjectPostingModel.PostingState.PREPARING) {
                    throw new IllegalArgumentException("obj state must be preparing. cannot be " + newState.toString());
                }
                this.state = ActivityObjectPostingModel.PostingState.PREPARING;
                break;
            // PREPARED is final: any transition out of it throws.
            default:
                throw new IllegalStateException("wtf.. current:" + this.state + " next:" + newState);
        }
        Logger.verbose("obj state has been changed: " + this.state.toString());
        // Runs after every call that does not throw, including a repeated PREPARING.
        this.notifyChanged();
    }

    // Defaults to 0 for subclasses that do not override it.
    public int getItemCount() {
        return 0;
    }

    public final String getImagePath() {
        return this.imagePath;
    }

    public final void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    abstract ApiRequest createFeedRequest(String message, ArticleModel.Permission scope, List tags);

    public abstract void refreshUpload();

    // Returns the message and clears it, so a second call returns null until a new message is set.
    public final String consumePendingMessage() {
        String pending = this.pendingMessage;
        this.pendingMessage = null;
        return pending;
    }

    @Override
    public JSONObject toJson() {
        // Writes only "type"; a JSONException is logged, and the object is returned without it.
        JSONObject out = new JSONObject();
        try {
            out.put("type", this.type.toString());
        } catch (JSONException exception) {
            Logger.debug(exception);
        }
        return out;
    }

    public enum PostingType {
        NORMAL,
        MESSAGE,
        IMAGE,
        STORY_LINK,
        APP,
        SHARE,
        VIDEO,
        MEDIA;
    }
    public enum PostingState {
        NONE, PREPARING, FAILED, PREPARED;
    }
}
