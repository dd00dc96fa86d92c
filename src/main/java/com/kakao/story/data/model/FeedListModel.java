/*
 * Turns a feed response JSON into one page: a list of feed items, a next_since value and at most
 * one campaign. parse reads campaigns first, drops any whose id is flagged true in the campaign
 * preferences and keeps the first one left. It then converts the "feeds" array with createList and
 * swaps each item that carries a bundled feed for a reference activity. Entries whose verb is
 * OPERATOR are bound by Gson as operation cards, and all others go through ActivityModel.create.
 * The nested Deserializer lets Gson build this model, yielding null when the text is not valid
 * JSON.
 */
package com.kakao.story.data.model;

import app.prefs.CampaignPreference;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.kakao.story.data.api.JsonHelper;

import app.feed.ActivityFeedManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.prefs2.CachedPreferences;

public class FeedListModel {

    /**
     * Paging value that parse reads from next_since.
     */
    private String nextSince;
    private List<ActivityFeedManager.FeedItem> feeds;
    /**
     * Stays null when the response had no campaigns or every campaign was flagged; hasCampaign
     * tests exactly this.
     */
    private CampaignModel campaignModel;

    public FeedListModel(List<ActivityFeedManager.FeedItem> feeds, String nextSince, CampaignModel campaignModel) {
        this.feeds = feeds;
        this.nextSince = nextSince;
        this.campaignModel = campaignModel;
    }

    public boolean hasCampaign() {
        return campaignModel != null;
    }

    public CampaignModel getCampaignModel() {
        return campaignModel;
    }

    public List<ActivityFeedManager.FeedItem> getFeeds() {
        return feeds;
    }

    public String getNextSince() {
        return nextSince;
    }

    /**
     * A null array gives null, which parse checks before adding anything; an empty array gives an
     * empty list. Each entry must be a JSON object, since its verb is read directly.
     */
    public static List<ActivityFeedManager.FeedItem> createList(JSONArray feeds) {
        if (feeds == null) {
            return null;
        } else {
            int n = feeds.length();
            List<ActivityFeedManager.FeedItem> feedItems = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                JSONObject json = feeds.optJSONObject(i);
                if (getType(json) == ActivityModel.Verb.OPERATOR) {
                    String jsonString = json.toString();
                    // Gson binds the card from the entry's text, and initField runs on the bound
                    // object before it joins the list.
                    OperationCardModel operationCard = JsonHelper.gson.fromJson(jsonString, OperationCardModel.class);
                    operationCard.initField();
                    feedItems.add(operationCard);
                } else {
                    ActivityModel activity = ActivityModel.create(json);
                    // Every activity built here gets cIsNewModelAtFeed set to true, unlike
                    // operation cards.
                    activity.cIsNewModelAtFeed = true;
                    feedItems.add(activity);
                }
            }
            return feedItems;
        }
    }

    /**
     * Replaces in place each ActivityModel that has a bundled feed with an ActivityRefModel built
     * from the bundled activity. The walk runs from the end, so an insert at i only shifts entries
     * that were already visited.
     */
    private static void addBundledFeedActivity(List<ActivityFeedManager.FeedItem> list) {
        // add bundled feeds
        for (int i = list.size() - 1; i >= 0; i--) {
            ActivityFeedManager.FeedItem feedItem = list.get(i);
            if (feedItem instanceof ActivityModel) {
                ActivityModel feed = (ActivityModel) feedItem;
                if (feed != null && feed.getBundledFeed()!=null) {
                    ActivityModel refActivity = new ActivityRefModel();
                    refActivity.merge(feed.getBundledFeed().getActivity(), true);
                    // The reference keeps the outer item's feed id, not the bundled activity's,
                    // and takes the bundle's title decorators.
                    refActivity.setFeedId(feed.getFeedId());
                    refActivity.setMergeActivityDecorators(feed.getBundledFeed().getTitleDecorators());
                    // For [A, B, C] with B bundled and i = 1, the insert gives [A, ref, B, C] and
                    // the remove gives [A, ref, C], so the size is unchanged.
                    list.add(i, refActivity);
                    list.remove(feed);
                }
            }
        }
    }

    /**
     * Builds a CampaignModel from the fixed type-2 sample JSON; a JSONException is printed and
     * gives null.
     */
    private static CampaignModel getDummyCampaignModel() {
        String jsonType2 = getDummyResponseType2();

        try {
            return CampaignModel.create(new JSONObject(jsonType2));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fixed template02 campaign sample with a 1x image, two buttons, a title and content.
     */
    private static String getDummyResponseType2() {
        return "{\n" +
                "    \"action_url\": \"kakaostory://friendship/invited\",\n" +
                "    \"images\": {\n" +
                "      \"image_1x\": {\n" +
                "        \"size\": \"1x\",\n" +
                "        \"width\": 648,\n" +
                "        \"url\": \"http://img-alpha.example/dn/bUNWW/oWaO40n8Ey/ISTKv5Jogofkf2sbmmpadK/img_xl.jpg\",\n" +
                "        \"height\": 365\n" +
                "      },\n" +
                "      \"image_2x\": {\n" +
                "        \"size\": \"2x\",\n" +
                "        \"width\": 0,\n" +
                "        \"url\": \"\",\n" +
                "        \"height\": 0\n" +
                "      },\n" +
                "      \"image_3x\": {\n" +
                "        \"size\": \"3x\",\n" +
                "        \"width\": 0,\n" +
                "        \"url\": \"\",\n" +
                "        \"height\": 0\n" +
                "      }\n" +
                "    },\n" +
                "    \"buttons\": [\n" +
                "      {\n" +
                "        \"label\": \"버튼1\",\n" +
                "        \"type\": \"TEXT\",\n" +
                "        \"action_url\": \"kakaostory://friendship/invited\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"label\": \"중요한 버튼\",\n" +
                "        \"type\": \"ACTIVE\",\n" +
                "        \"action_url\": \"kakaostory://friendship/invited\"\n" +
                "      }\n" +
                "    ],\n" +
                "    \"sticky\": false,\n" +
                "    \"template_type\": \"template02\",\n" +
                "    \"id\": \"149\",\n" +
                "    \"title\": \"캠페인 타이틀\",\n" +
                "    \"content\": \"내용\"\n" +
                "  }";
    }

    /**
     * Fixed template01 campaign sample with a 1x image and no buttons.
     */
    private static String getDummyResponseType1() {
        return "{\n" +
                "    \"action_url\": \"kakaostory://friendship/invited\",\n" +
                "    \"images\": {\n" +
                "      \"image_1x\": {\n" +
                "        \"size\": \"1x\",\n" +
                "        \"width\": 648,\n" +
                "        \"url\": \"http://img-alpha.example/dn/bUNWW/oWaO40n8Ey/ISTKv5Jogofkf2sbmmpadK/img_xl.jpg\",\n" +
                "        \"height\": 365\n" +
                "      },\n" +
                "      \"image_2x\": {\n" +
                "        \"size\": \"2x\",\n" +
                "        \"width\": 0,\n" +
                "        \"url\": \"\",\n" +
                "        \"height\": 0\n" +
                "      },\n" +
                "      \"image_3x\": {\n" +
                "        \"size\": \"3x\",\n" +
                "        \"width\": 0,\n" +
                "        \"url\": \"\",\n" +
                "        \"height\": 0\n" +
                "      }\n" +
                "    },\n" +
                "    \"buttons\": [],\n" +
                "    \"sticky\": false,\n" +
                "    \"template_type\": \"template01\",\n" +
                "    \"id\": \"149\"\n" +
                "  }";
    }

    /**
     * Fixed template01 sample with a gif image, sticky set to true and an iid field.
     */
    private static String getDummyResponseType1Gif() {
        return "{\n" +
                "  \"action_url\":\"kakaostory://friendship/invited\",\n" +
                "  \"images\":{\n" +
                "    \"image_1x\":{\n" +
                "      \"size\":\"1x\",\n" +
                "      \"width\":500,\n" +
                "      \"url\":\"https://img-cdn.example/dn/itGsY/hyFttHJ5Lo/78kNk8TMGffZ2FXTNfpExk/img.gif\",\n" +
                "      \"height\":288\n" +
                "    },\n" +
                "    \"image_2x\":{\n" +
                "      \"size\":\"2x\",\n" +
                "      \"width\":0,\n" +
                "      \"url\":\"\",\n" +
                "      \"height\":0\n" +
                "    },\n" +
                "    \"image_3x\":{\n" +
                "      \"size\":\"3x\",\n" +
                "      \"width\":0,\n" +
                "      \"url\":\"\",\n" +
                "      \"height\":0\n" +
                "    }\n" +
                "  },\n" +
                "  \"buttons\":[\n" +
                "\n" +
                "  ],\n" +
                "  \"iid\":\"eyJyIjowLCJzIjoiQ2FtcGFpZ24iLCJ0byI6IjQ2NCIsImFsIjoiLSIsImNhIjoxNTg1NTQ3OTc0NTE1fQ==\",\n" +
                "  \"sticky\":true,\n" +
                "  \"template_type\":\"template01\",\n" +
                "  \"id\":\"464\"\n" +
                "}";
    }

    /**
     * Maps the entry's verb string through ActivityModel.Verb.parse to decide how createList
     * builds the entry.
     */
    private static ActivityModel.Verb getType(JSONObject json) {
        return ActivityModel.Verb.parse(json.optString("verb"));
    }

    public static FeedListModel parse(String jsonString) throws JSONException {

        // 21 only sets the starting capacity; the list still grows for longer pages.
        List<ActivityFeedManager.FeedItem> list = new ArrayList<>(21);
        JSONObject json = new JSONObject(jsonString);

        CampaignModel campaignModel = null;
        // Without a campaigns key, campaignModel stays null.
        if (json.has("campaigns")) {
            JSONArray campaigns = json.optJSONArray("campaigns");
            List<CampaignModel> campaignList = CampaignModel.createList(campaigns);

            // Campaign preference store, looked up below by campaign id.
            CachedPreferences campaignPreference = (CampaignPreference) CachedPreferences.getInstance(CampaignPreference.class);

            // keep only the campaigns whose id is not flagged in the campaign preferences
            List<CampaignModel> unseenCampaigns;
            if (campaignList != null && !campaignList.isEmpty()) {
                unseenCampaigns = new ArrayList<>();
                for (CampaignModel campaign : campaignList) {
                    String campaignId = campaign.getId();
                    // A campaign is kept when its id is null or its flag is false or unset; with
                    // ids "149" and "464" and only "149" flagged true, "464" is kept.
                    if (!(campaignId != null ? campaignPreference.getBoolean(campaignId, false) : false)) {
                        unseenCampaigns.add(campaign);
                    }
                }
            } else {
                unseenCampaigns = Collections.emptyList();
            }
            if (!unseenCampaigns.isEmpty()) {
                // Only the first kept campaign reaches the model, and the others are dropped.
                campaignModel = unseenCampaigns.get(0);
            }
        }

        // optJSONArray returns null for a missing or non-array feeds key, so the page ends up with
        // no items.
        JSONArray feeds = json.optJSONArray("feeds");
        List<ActivityFeedManager.FeedItem> feedItems = createList(feeds);
        if (feedItems != null) {
            // Bundled items are swapped before copying, so list receives the replaced entries.
            addBundledFeedActivity(feedItems);
            list.addAll(feedItems);
        }
        String nextSince = json.optString("next_since");

        return new FeedListModel(list, nextSince, campaignModel);
    }

    public static class Deserializer implements JsonDeserializer<FeedListModel> {
        @Override
        public FeedListModel deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            try {
                return FeedListModel.parse(json.toString());
            } catch (JSONException e) {
                // Parse failures are printed and null is returned to Gson, so callers must handle
                // a null model.
                e.printStackTrace();
            }

            return null;
        }
    }
}
