/*
 * Represents a campaign item for the activity feed, built from JSON by create or createList. It
 * reads identifiers, a sticky flag, an action URL, a template type, an optional 1x image with its
 * size, any buttons, and title and content text. These are exposed through the FeedItem interface
 * with the CAMPAIGN type. The image aspect ratio is computed lazily and cached, and release drops
 * the button list.
 */
package com.kakao.story.data.model;

import app.feed.ActivityFeedManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CampaignModel implements ActivityFeedManager.FeedItem {
    /**
     * One campaign button: its label, a type string and the URL it acts on, kept as received.
     */
    public static class ButtonModel {
        public String label;
        public String type;
        public String actionUrl;

        public ButtonModel(String label, String type, String actionUrl) {
            this.label = label;
            this.type = type;
            this.actionUrl = actionUrl;
        }
    }

    private String id;
    private String iid;

    private boolean sticky;

    private String actionUrl;

    private String templateType;

    private ArrayList<ButtonModel> buttons = new ArrayList<ButtonModel>();

    private String image1x;
    private int imageWidth;
    private int imageHeight;

    /**
     * -1 marks the ratio as not yet computed; transient excludes it from field-based
     * serialization.
     */
    private transient float imageAspectRatio = -1f;

    private String title;

    private String content;

    /**
     * Expects a non-null object. Each missing scalar key becomes an empty string, false or 0
     * through the opt readers.
     */
    public static CampaignModel create(JSONObject json) {
        CampaignModel campaignModel = new CampaignModel();

        campaignModel.id = json.optString("id");
        campaignModel.iid = json.optString("iid");
        campaignModel.sticky = json.optBoolean("sticky");
        campaignModel.actionUrl = json.optString("action_url");
        campaignModel.templateType = json.optString("template_type");

        JSONObject imagesJson = json.optJSONObject("images");
        // Image fields are filled only when "images" holds an "image_1x" object; otherwise the URL
        // stays null and width and height stay 0.
        if (imagesJson != null && imagesJson.length() > 0) {
            JSONObject imageJson = imagesJson.optJSONObject("image_1x");
            if (imageJson != null) {
                campaignModel.image1x = imageJson.optString("url");
                campaignModel.imageWidth = imageJson.optInt("width");
                campaignModel.imageHeight = imageJson.optInt("height");
            }
        }

        JSONArray buttonsJson = json.optJSONArray("buttons");
        if (buttonsJson != null && buttonsJson.length() > 0) {
            for (int i = 0; i < buttonsJson.length(); i++) {
                JSONObject buttonJson = buttonsJson.optJSONObject(i);
                // Buttons are appended in array order to the list created at the field
                // declaration.
                campaignModel.buttons.add(new ButtonModel(buttonJson.optString("label"), buttonJson.optString("type"), buttonJson.optString("action_url")));
            }
        }

        campaignModel.title = json.optString("title");
        campaignModel.content = json.optString("content");

        return campaignModel;
    }

    public static List<CampaignModel> createList(JSONArray json) {
        // A null or empty array yields the shared immutable empty list, so callers must not add to
        // it.
        if (json == null || json.length() == 0) {
            return Collections.emptyList();
        }

        List<CampaignModel> campaigns = new ArrayList<CampaignModel>(json.length());

        for (int i = 0; i < json.length(); i++) {
            campaigns.add(create(json.optJSONObject(i)));
        }

        return campaigns;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public ArrayList<ButtonModel> getButtonModels() {
        return buttons;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String getFeedId() {
        return id;
    }

    @Override
    public ActivityFeedManager.FeedItem.FeedItemType getFeedItemType() {
        return ActivityFeedManager.FeedItem.FeedItemType.CAMPAIGN;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getIid() {
        return iid;
    }

    public float getImageAspectRatio() {
        if (imageAspectRatio == -1f) {
            // Computed on first call from the JSON size and then cached; for example width 600 and
            // height 400 gives 1.5.
            imageAspectRatio = ((float) imageWidth / imageHeight);
        }

        return imageAspectRatio;
    }

    public String getImageUrl() {
        return image1x;
    }

    @Override
    public String getName() {
        // The feed name reuses the content text; there is no separate name field.
        return content;
    }

    public String getTemplateType() {
        return templateType;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public ActivityFeedManager.FeedItem.ActivitySubType getActivitySubType() {
        // Campaigns have no activity subtype, so both overloads return null.
        return null;
    }

    @Override
    public ActivityFeedManager.FeedItem.ActivitySubType getActivitySubType(boolean force) {
        return null;
    }

    public boolean isSticky() {
        return sticky;
    }

    public void release() {
        // After release the button list is null, so getButtonModels returns null from then on.
        if (buttons != null) {
            buttons.clear();
            buttons = null;
        }
    }
}
