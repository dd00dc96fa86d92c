/*
 * Holds one location tag's detail response: the tag, three feed lists and the visitors, built by a
 * Gson JsonDeserializer. The deserializer reparses the element with org.json, builds each list
 * with ActivityModel.createList or ProfileModel.createList, and calls the constructor. The
 * constructor wraps each non-empty feed list in a Pair labeled with its JSON key and leaves the
 * field null otherwise.
 */
package com.kakao.story.ui.taghome.location;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.LocationTagModel;
import com.kakao.story.data.model.ProfileModel;

import app.widget.adapter.ContentList;
import androidx.core.util.Pair;
import listutil.CoroutineUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class LocationTagDetailModel implements ContentList {
    /**
     * Keeps the feeds list as parsed, even when its size is zero, unlike feedsPage.
     */
    public final List<ActivityModel> activities;
    public Pair<String, List<ActivityModel>> feedsPage;
    public Pair<String, List<ActivityModel>> friendsFeeds;
    public final LocationTagModel locationTag;
    public Pair<String, List<ActivityModel>> popularFeeds;

    public final List<ProfileModel> visitors;

    /**
     * A missing location_tag leaves the tag null but still parses every list; a JSONException is
     * printed and null is returned instead of a model.
     */
    public static class Deserializer implements JsonDeserializer {
        @Override
        public final Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
            LocationTagDetailModel locationTagDetailModel = null;
            try {
                JSONObject jSONObject = new JSONObject(jsonElement.toString());
                LocationTagModel locationTagModel;
                JSONObject optJSONObject = jSONObject.optJSONObject("location_tag");
                List<ActivityModel> createList;
                List<ActivityModel> createList2;
                List<ActivityModel> createList3;
                if (optJSONObject != null) {
                    locationTagModel = JsonHelper.fromJson(optJSONObject.toString(), LocationTagModel.class);
                    createList = ActivityModel.createList(jSONObject.optJSONArray("feeds"));
                    createList2 = ActivityModel.createList(jSONObject.optJSONArray("popular_feeds"));
                    createList3 = ActivityModel.createList(jSONObject.optJSONArray("friends_feeds"));
                    // The friends list is passed second and the popular list third, matching the
                    // constructor's list2 to friendsFeeds and list3 to popularFeeds.
                    return new LocationTagDetailModel(locationTagModel, createList, createList3, createList2, ProfileModel.createList(jSONObject.optJSONArray("visitors")));
                }
                locationTagModel = null;
                createList = ActivityModel.createList(jSONObject.optJSONArray("feeds"));
                createList2 = ActivityModel.createList(jSONObject.optJSONArray("popular_feeds"));
                createList3 = ActivityModel.createList(jSONObject.optJSONArray("friends_feeds"));
                return new LocationTagDetailModel(locationTagModel, createList, createList3, createList2, ProfileModel.createList(jSONObject.optJSONArray("visitors")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return locationTagDetailModel;
        }
    }

    public LocationTagDetailModel(LocationTagModel locationTagModel, List<ActivityModel> list, List<ActivityModel> list2, List<ActivityModel> list3, List<ProfileModel> list4) {
        this.locationTag = locationTagModel;
        this.activities = list;
        // Only a list whose sizeOf is above zero becomes a Pair; for example, a feeds list of size
        // zero leaves feedsPage null while activities still holds that list.
        if (CoroutineUtils.sizeOf(list) > 0) {
            this.feedsPage = new Pair<>("feeds", list);
        }
        if (CoroutineUtils.sizeOf(list3) > 0) {
            this.popularFeeds = new Pair<>("popular_feeds", list3);
        }
        if (CoroutineUtils.sizeOf(list2) > 0) {
            this.friendsFeeds = new Pair<>("friends_feeds", list2);
        }
        this.visitors = list4;
    }
}
