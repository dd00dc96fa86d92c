/*
 * Parses recent-activity entries for friends. Each JSON object gives a profile, the time text and
 * count of the friend's recent activity, and a read flag that callers may change later through
 * setRead.
 */
package com.kakao.story.data.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecentFriendInfo extends BaseModel {
    ProfileModel profile;
    String recentActivityCreatedAt;
    int recentActivityCount;
    boolean read;

    public static RecentFriendInfo create(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        RecentFriendInfo model = new RecentFriendInfo();
        model.profile = ProfileModel.create(jsonObject.optJSONObject("profile"));
        model.recentActivityCreatedAt = jsonObject.optString("recent_activity_created_at");
        // A missing count reads 0 and a missing read flag reads false, through org.json defaults.
        model.recentActivityCount = jsonObject.optInt("recent_activity_count");
        model.read = jsonObject.optBoolean("read");
        return model;
    }

    /**
     * A null array gives null, not an empty list. Entries that are not JSON objects become null
     * elements, because create returns null for them. The cast on return holds because list was
     * built as an ArrayList.
     */
    public static ArrayList<RecentFriendInfo> createList(JSONArray jsonArray) {
        if (jsonArray == null) return null;
        List<RecentFriendInfo> list = new ArrayList<RecentFriendInfo>(jsonArray.length());
        final int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            list.add(RecentFriendInfo.create(jsonArray.optJSONObject(i)));
        }
        return (ArrayList<RecentFriendInfo>) list;
    }

    public ProfileModel getProfile() {
        return profile;
    }

    public String getRecentActivityCreatedAt() {
        return recentActivityCreatedAt;
    }

    public int getRecentActivityCount() {
        return recentActivityCount;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
