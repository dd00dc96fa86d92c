/*
 * Wraps an ActivityPostingModel so a failed post can be shown as a feed item. Message, parent id
 * and media count are read from the wrapped model; the image URL is the local file path of the
 * first media item, and only for IMAGE posts. toJson adds a FAILED feed-item marker to the wrapped
 * model's JSON. writeToParcel puts the wrapped model in a Bundle. failedAt is held only in memory,
 * set and read through its accessors.
 */
package com.kakao.story.data.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.base.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityPostingFailedModel extends DataModel implements Parcelable, Feed.FeedItem {
    private final ActivityPostingModel postingModel;
    /**
     * Defaults to 0 and is not written by toJson or writeToParcel here, so a rebuilt model reports
     * 0 until setFailedAt is called.
     */
    private long failedAt;

    public ActivityPostingFailedModel(ActivityPostingModel postingModel) {
        this.postingModel = postingModel;
    }

    @Override
    public final Feed.FeedEntry.FeedItemType getFeedItemType() {
        return Feed.FeedEntry.FeedItemType.FAILED;
    }

    @Override
    public final String getMessage() {
        return this.postingModel.getMessage();
    }

    @Override
    public final String getImageUrl() {
        String url = null;
        ActivityObjectPostingModel objectModel = this.postingModel.getObjectModel();
        // Only IMAGE posts have a URL; VIDEO and every other type return null.
        if(objectModel.getType() == ActivityObjectPostingModel.PostingType.IMAGE) {
            // Expects an IMAGE object model to be the media subclass; otherwise the cast throws
            // ClassCastException.
            ActivityMediaObjectPostingModel mediaObjectPostingModel = (ActivityMediaObjectPostingModel) objectModel;
            // Expects at least one item; get(0) on an empty list throws IndexOutOfBoundsException.
            MediaUploadModel uploadModel = (MediaUploadModel) mediaObjectPostingModel.getMediaItems().get(0);
            url = uploadModel.getFilePath();
        }

        return url;
    }

    @Override
    public final int getMediaCount() {
        return this.postingModel.getObjectModel().getItemCount();
    }

    @Override
    public final long getParentId() {
        return this.postingModel.getParentId();
    }

    /**
     * Rebuilds the wrapped model from JSON; failedAt stays 0.
     */
    public static ActivityPostingFailedModel fromJson(JSONObject json) {
        return new ActivityPostingFailedModel(ActivityPostingModel.fromJson(json));
    }

    @Override
    public final JSONObject toJson() {
        JSONObject out = this.postingModel.toJson();
        try {
            // The marker lets a JSON reader tell this entry from a normal posting model's JSON.
            out.put("FeedItemType", Feed.FeedEntry.FeedItemType.FAILED.toString());
        } catch (JSONException exception) {
            Logger.debug(exception);
        }
        return out;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.setClassLoader(ActivityPostingModel.class.getClassLoader());
        bundle.putParcelable("ActivityPostingModel", this.postingModel);
        dest.writeBundle(bundle);
    }

    public static final Parcelable.Creator CREATOR = new PostingFailedModelCreator();

    public final ActivityPostingModel getPostingModel() {
        return this.postingModel;
    }

    @Override
    public final long getFailedAt() {
        return this.failedAt;
    }

    @Override
    public final void setFailedAt(long failedAt) {
        this.failedAt = failedAt;
    }
}
