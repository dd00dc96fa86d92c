/*
 * Holds one page of hashtag home content parsed from JSON: recent feeds, popular feeds, keywords
 * and recommended tags. fromJson builds each list and wraps it in a Pair labelled with its JSON
 * key. When a list is empty it stores null instead of a Pair, so callers treat a null section as
 * absent. Deserializer lets Gson produce the model by passing the element's text to fromJson.
 */
package com.kakao.story.ui.taghome.hashtag;

import app.widget.adapter.ContentList;
import listutil.CoroutineUtils;
import app.util2.DiagnosticsReporter;
import androidx.core.util.Pair;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.RecommendHashtagModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HashTagCollectionModel implements ContentList {
    public Pair<String, List<ActivityModel>> feeds;
    public Pair<String, List<ActivityModel>> popularFeeds;
    public List<String> keywords;
    public Pair<String, List<RecommendHashtagModel>> recommendTags;

    // Not meant to be called; instances are built by fromJson.
    public HashTagCollectionModel() {
        throw null;
    }

    /**
     * Used by fromJson; every field stays null until fromJson assigns it.
     */
    public HashTagCollectionModel(int i) {
    }

    public static class Deserializer implements JsonDeserializer {
        @Override
        public final Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            HashTagCollectionModel hashTagCollectionModel = null;
            try {
                // The Gson element is turned back into text and reparsed with org.json. If that
                // fails, the exception is logged and null is returned.
                JSONObject jSONObject = new JSONObject(json.toString());
                hashTagCollectionModel = HashTagCollectionModel.fromJson(jSONObject);
                return hashTagCollectionModel;
            } catch (JSONException e1) {
                DiagnosticsReporter.logException(e1);
            }
            return hashTagCollectionModel;
        }
    }

    public static HashTagCollectionModel fromJson(JSONObject jSONObject) {
        List<ActivityModel> createList = ActivityModel.createList(jSONObject.optJSONArray("feeds"));
        List<ActivityModel> createList2 = ActivityModel.createList(jSONObject.optJSONArray("popular_feeds"));
        // Keywords are never null: a missing keywords array leaves this list empty, and each entry
        // is added as its optString text.
        ArrayList<String> arrayList = new ArrayList<>();
        JSONArray optJSONArray = jSONObject.optJSONArray("keywords");
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                arrayList.add(optJSONArray.optString(i));
            }
        }
        // Example: popular_feeds with two items gives the Pair (popular_feeds, list), while an
        // empty list gives null.
        Pair section = CoroutineUtils.sizeOf(createList2) != 0 ? new Pair("popular_feeds", createList2) : null;
        Pair section2 = CoroutineUtils.sizeOf(createList) != 0 ? new Pair("feeds", createList) : null;
        jSONObject.optString("image_url");
        List<RecommendHashtagModel> createList3 = RecommendHashtagModel.createList(jSONObject.optJSONArray("recommend_tags"));
        Pair section3 = CoroutineUtils.sizeOf(createList3) != 0 ? new Pair("recommend_tags", createList3) : null;
        jSONObject.optString("header_link");
        HashTagCollectionModel hashTagCollectionModel = new HashTagCollectionModel(0);
        hashTagCollectionModel.feeds = section2;
        hashTagCollectionModel.popularFeeds = section;
        hashTagCollectionModel.keywords = arrayList;
        hashTagCollectionModel.recommendTags = section3;
        return hashTagCollectionModel;
    }


}
