/*
 * Object model for sharing an existing article, named by its target article id. It counts as
 * prepared only when that id is non-empty, so prepare() just repeats the check and never uploads
 * anything. Posting sends a ShareArticleRequest with the id, message, permission and tags.
 */
package com.kakao.story.data.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.kakao.base.log.Logger;
import com.kakao.story.data.api.ApiRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityShareObjectPostingModel extends ActivityObjectPostingModel {


    private final String targetArticleId;

    public static final Parcelable.Creator CREATOR = new ActivityShareObjectPostingModelCreator();

    /**
     * A missing key gives "", which makes isPrepared false, so a post built from this JSON fails
     * without sending a request.
     */
    public static ActivityShareObjectPostingModel fromJson(JSONObject json) {
        String targetArticleId = json.optString("target article ID");
        return new ActivityShareObjectPostingModel(targetArticleId);
    }

    public ActivityShareObjectPostingModel(String targetArticleId) {
        super(PostingType.SHARE);
        this.targetArticleId = targetArticleId;
    }

    @Override
    public final boolean isPrepared() {
        // Returns false for both null and "".
        return !TextUtils.isEmpty(targetArticleId);
    }

    @Override
    final ApiRequest createFeedRequest(String message, ArticleModel.Permission permission, List withTags) {
        return new com.kakao.story.data.api.ShareArticleRequest(targetArticleId, message, permission, withTags);
    }

    @Override
    public final boolean prepare() {
        return isPrepared();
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
        // Only the target id and the inherited image path are written to the Bundle.
        Bundle bundle = new Bundle();
        bundle.putString("target article ID", this.targetArticleId);
        bundle.putString("KEY_IMAGE_PATH", this.imagePath);
        dest.writeBundle(bundle);

    }

    @Override
    public final JSONObject toJson() {
        // Adds the target id to the fields written by the superclass.
        JSONObject objectJson = super.toJson();
        try {
            objectJson.put("target article ID", this.targetArticleId);
        } catch (JSONException e) {
            Logger.logException(e);
        }

        return objectJson;
    }
}
