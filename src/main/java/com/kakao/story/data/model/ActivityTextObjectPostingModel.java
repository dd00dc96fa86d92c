/*
 * Object model for a plain text post that may carry a scrap as raw JSON. The scrap is the only
 * content, and its image path is copied into the inherited image path so the post can show it. It
 * is always prepared, and posting sends a WriteArticleRequest with the scrap attached. The scrap
 * is written to JSON under "scrapJson" and to a Parcel under "scrap".
 */
package com.kakao.story.data.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.base.log.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTextObjectPostingModel extends ActivityObjectPostingModel {

    final String scrapJson;

    public static final Parcelable.Creator CREATOR = new ActivityTextObjectPostingModelCreator();

    public static ActivityTextObjectPostingModel fromJson(JSONObject json) {
        // A missing key gives "", which the parse below rejects.
        String scrapJson = json.optString("scrapJson");

        ActivityTextObjectPostingModel textModel = new ActivityTextObjectPostingModel(scrapJson);
        // The scrap is parsed only to fill in the image path. Any exception, such as for "" which
        // is not valid JSON, is logged, and the model is still returned without an image path.
        try {
            textModel.setImagePath(ScrapModel.fromJson(new JSONObject(scrapJson)).getImagePath());
        } catch (Exception e) {
            Logger.logException(e);
        }

        return textModel;
    }

    ActivityTextObjectPostingModel(String scrapJson) {
        super(PostingType.NORMAL);
        this.scrapJson = scrapJson;
    }

    /**
     * Takes the raw JSON and image path from the scrap; a null scrap gives a post with no scrap.
     */
    ActivityTextObjectPostingModel(ScrapModel activityObject) {
        super(PostingType.NORMAL);
        if (activityObject != null) {
            scrapJson = activityObject.getRawJson();
            this.setImagePath(activityObject.getImagePath());
        } else {
            scrapJson = null;
        }
    }


    @Override
    public final boolean isPrepared() {
        return true;
    }

    @Override
    public final boolean prepare() {
        return true;
    }


    @Override
    final com.kakao.story.data.api.ApiRequest createFeedRequest(String message, ArticleModel.Permission permission, List withTags) {
        com.kakao.story.data.api.WriteArticleRequest writeNormalFeedRequest = new com.kakao.story.data.api.WriteArticleRequest(message, permission, withTags);
        // The scrap string is attached as it is, even when it is null or "".
        writeNormalFeedRequest.setScrapJson(this.scrapJson);
        return writeNormalFeedRequest;
    }

    @Override
    public final void refreshUpload() {

    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        // Only the scrap is written to the Bundle; the image path set in fromJson is not.
        bundle.putString("scrap", this.scrapJson);
        dest.writeBundle(bundle);
    }

    @Override
    public final JSONObject toJson() {
        // Adds the scrap to the fields written by the superclass.
        JSONObject objectJson = super.toJson();
        try {
            objectJson.put("scrapJson", this.scrapJson);
        } catch (JSONException e) {
            Logger.logException(e);
        }
        return objectJson;
    }
}
