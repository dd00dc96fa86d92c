/*
 * Parses a channel's profile details from JSON: category, certification, follower count, outbound
 * links and keywords. It also reads business info, a call-to-action, a start date, contact fields
 * and a restriction message. The no-argument constructor and a null JSON both leave the lists
 * empty and the other fields at their defaults. isRestricted reports whether a restriction message
 * is present.
 */
package com.kakao.story.data.model;

import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.response.BizInfo;
import com.kakao.story.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelObject implements Serializable {
    public List<OutlinkModel> outlinks = new ArrayList<>();
    public List<String> keywords = new ArrayList<>();

    public String category;
    public boolean certified;
    public int followerCount;
    public BizInfo bizinfo;
    public String startDate;

    public Call2ActionModel call2action;

    public String siteUrl;
    public String notes;
    public String phone;
    public String email;
    public String restrictionMsg;
    public String reportNo;

    public ChannelObject(JSONObject json) {
        if (json == null) {
            return;
        }

        category = json.optString("category");
        certified = json.optBoolean("certified");
        followerCount = json.optInt("follower_count");

        JSONArray outlinksJSONArray = json.optJSONArray("outlinks");
        // A missing or empty array keeps the empty list created at the field declaration.
        if (outlinksJSONArray != null && outlinksJSONArray.length() > 0) {
            outlinks = OutlinkModel.createList(outlinksJSONArray);
        }

        // The bizinfo value is read as a string and handed to Gson; a missing key gives an empty
        // string, which Gson turns into null.
        String bizinfoJSON = json.optString("bizinfo");
        bizinfo = JsonHelper.gson.fromJson(bizinfoJSON, BizInfo.class);

        // Null when there is no call2action object, since Call2ActionModel.create returns null for
        // null input.
        call2action = Call2ActionModel.create(json.optJSONObject("call2action"));

        JSONArray keywordsJSONArray = json.optJSONArray("keywords");
        if (keywordsJSONArray != null && keywordsJSONArray.length() > 0) {
            for (int i = 0; i < keywordsJSONArray.length(); i++) {
                try {
                    // Elements that getString rejects are skipped, so the keyword list can be
                    // shorter than the array.
                    keywords.add(keywordsJSONArray.getString(i));
                } catch (Exception ignored) {
                }
            }
        }

        startDate = json.optString("start_date");

        siteUrl = json.optString("site_url");
        notes = json.optString("notes");
        phone = json.optString("phone");
        email = json.optString("email");
        restrictionMsg = json.optString("restriction_msg");
    }

    public ChannelObject() {

    }

    public static ChannelObject create(JSONObject json) {
        return new ChannelObject(json);
    }

    public Call2ActionModel getCall2action() {
        return call2action;
    }

    public String getCategory() {
        return category;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    public List<OutlinkModel> getOutlinks() {
        return outlinks;
    }

    public boolean isCertified() {
        return certified;
    }

    public boolean isRestricted() {
        // Any non-empty message counts as restricted.
        return !StringUtils.isEmpty(restrictionMsg);
    }
}
