/*
 * Bundles a profile with its activities, sections, highlight content and mutual-friend info, all
 * parsed from one JSON response string in parse. Each part is read from its own optional key and
 * handed to that type's factory. The article-list and highlight getters create and keep an empty
 * value when none was parsed, and the section getter falls back to default sections. The Gson
 * Deserializer goes through parse and turns a malformed response into an instance whose fields are
 * all null.
 */
package com.kakao.story.data.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileWithExtraModel {
    private ProfileModel profile;
    private List<ActivityModel> articleList;
    private List<SectionModel> sectionModelList;
    private HighlightContentModel highlightContentModel;
    private MutualFriendInfoModel mutualFriend;

    private ProfileWithExtraModel(ProfileModel profile, List<ActivityModel> articleList, List<SectionModel> sectionModelList, HighlightContentModel  highlightHashtagModelArrayList, MutualFriendInfoModel mutualFriend) {
        this.profile = profile;
        this.articleList = articleList;
        this.sectionModelList = sectionModelList;
        this.highlightContentModel = highlightHashtagModelArrayList;
        this.mutualFriend = mutualFriend;
    }

    private ProfileWithExtraModel() {

    }

    /**
     * Throws JSONException when responseString is not a JSON object; keys that are absent pass
     * null to the factories.
     */
    public static ProfileWithExtraModel parse(String responseString) throws JSONException {
        JSONObject jsonObject = new JSONObject(responseString);

        ProfileModel profile = ProfileModel.create(jsonObject.optJSONObject("profile"));
        List<ActivityModel> articleList = ActivityModel.createList(jsonObject.optJSONArray("activities"));
        List<SectionModel> sectionModelList = SectionModel.createList(jsonObject.optJSONArray("sections"));
        HighlightContentModel highlight = HighlightModel.Companion.createList(jsonObject.optJSONArray("highlight"));
        MutualFriendInfoModel mutual = MutualFriendInfoModel.create(jsonObject.optJSONObject("mutual_friend"));

        return new ProfileWithExtraModel(profile, articleList, sectionModelList, highlight, mutual);
    }

    /**
     * The empty list is stored, so later calls return the same instance and anything added through
     * it is kept.
     */
    public List<ActivityModel> getArticleList() {
        if (articleList == null) {
            articleList = new ArrayList<ActivityModel>();
        }

        return articleList;
    }

    public HighlightContentModel getHighlightContentModel() {
        if (highlightContentModel == null) {
            highlightContentModel = new HighlightContentModel();
        }

        return highlightContentModel;
    }

    public MutualFriendInfoModel getMutualFriendInfo() {
        return mutualFriend;
    }

    public ProfileModel getProfile() {
        return profile;
    }

    /**
     * A null or empty list falls back to SectionModel.getDefaultSectionModels() on each call, and
     * the fallback is not stored.
     */
    public List<SectionModel> getSectionList() {
        return sectionModelList == null || sectionModelList.isEmpty() ? SectionModel.getDefaultSectionModels() : sectionModelList;
    }

    public static class Deserializer implements JsonDeserializer<ProfileWithExtraModel> {
        @Override
        public ProfileWithExtraModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            try {
                return ProfileWithExtraModel.parse(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                // The empty instance still gives an empty article list, empty highlight content
                // and the default sections, but a null profile and null mutual-friend info.
                return new ProfileWithExtraModel();
            }
        }
    }
}
