/*
 * Object model for a story-link post, which carries two raw JSON strings: the story link and a
 * scrap. It is always prepared, so post() goes straight to the request, a WriteArticleRequest that
 * has both strings attached. Both strings are written to JSON, and both are written to a Parcel as
 * a Bundle.
 */
package com.kakao.story.data.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.base.log.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityStoryLinkObjectPostingModel extends ActivityObjectPostingModel {

    /**
     * Both strings are passed to the request exactly as stored; they are not parsed here.
     */
    final String storyLinkJson;
    final String scrapJson;

    public static final Parcelable.Creator CREATOR = new ActivityStoryLinkObjectPostingModelCreator();

    public static ActivityStoryLinkObjectPostingModel fromJson(JSONObject json) {
        // Missing keys become "" rather than null.
        String storyLinkJson = json.optString("storyLinkJson");
        String scrapJson = json.optString("scrapJson");

        return new ActivityStoryLinkObjectPostingModel(storyLinkJson, scrapJson);
    }

    ActivityStoryLinkObjectPostingModel(String storyLinkJson, String scrapJson) {
        super(PostingType.STORY_LINK);

        this.storyLinkJson = storyLinkJson;
        this.scrapJson = scrapJson;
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
        // Sends an ordinary article request with the story-link and scrap data attached.
        com.kakao.story.data.api.WriteArticleRequest storyLinkRequest = new com.kakao.story.data.api.WriteArticleRequest(message, permission, withTags);
        storyLinkRequest.setScrapJson(this.scrapJson);
        storyLinkRequest.setStoryLinkJson(this.storyLinkJson);
        return storyLinkRequest;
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
        bundle.putString("storyLinkJson", storyLinkJson);
        // In the Bundle the scrap is stored under "scrap", while toJson uses "scrapJson".
        bundle.putString("scrap", this.scrapJson);
        dest.writeBundle(bundle);
    }

    @Override
    public final JSONObject toJson() {
        // Adds both strings to the fields written by the superclass.
        JSONObject objectJson = super.toJson();
        try {
            objectJson.put("storyLinkJson", this.storyLinkJson);
            objectJson.put("scrapJson", this.scrapJson);
        } catch (JSONException e) {
            Logger.logException(e);
        }
        return objectJson;

    }
}
