/*
 * Turns one recommendation object from the server into a mutable bean that the profile UI
 * interfaces read. The nested Type maps the server's recommend_type strings onto constants.
 * create() fills every field from JSON, and createList() applies it to an array. The boolean
 * helpers derive follow, friend, official and recommend-friend status from the action string and
 * the recommend type. The services in this package hold lists of these objects.
 */
package com.kakao.story.data.model;

import ui.recommendation.ProfileItem;

import com.kakao.story.ui.widget.ProfileView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.serialization.ApiValue;

public class RecommendedFriendModel implements ProfileItem, Serializable, ProfileView.ProfileData {
    private String action;
    private List<String> classes;
    private String displayName;
    private int followerCount;
    private String fullProfileImageUrl;
    private boolean hasProfile;
    private String iid;
    /**
     * Starts as false, is overwritten by create() from the "following" key, and callers can change
     * it later through setIsFollowing.
     */
    private boolean isFollowing = false;
    private String profileImageUrl;
    private Type recommendType;
    private String recommendTypeMsg;
    private Relation relation;
    private boolean sent;
    private int since;
    private ProfileStatusModel statusObjects;
    private int userId;

    public enum Type {
        @ApiValue("foaf")
        FOAF("foaf"),
        @ApiValue("normal")
        NORMAL("normal"),
        @ApiValue("channel")
        CHANNEL("channel"),
        @ApiValue("unknown")
        UNKNOWN("unknown"),
        @ApiValue("friend_of_friend")
        FOF("friend_of_friend"),
        @ApiValue("talk_friend")
        TALKF("talk_friend"),
        @ApiValue("comment_to_the_same_post")
        CTSP("comment_to_the_same_post"),
        @ApiValue("group_member")
        GROUP("group_member");
        
        String type;

        Type() {
        }

        Type(String str) {
            this.type = str;
        }

        /**
         * Case-insensitive lookup by value(). UNKNOWN is skipped in the loop and returned as the
         * fallback, so null, empty or unmatched input yields UNKNOWN and the method never returns
         * null. Example: "Talk_Friend" matches TALKF, and "foo" gives UNKNOWN.
         */
        public static Type parse(String typeString) {
            for (Type candidate : values()) {
                if (candidate != UNKNOWN && candidate.value().equalsIgnoreCase(typeString)) {
                    return candidate;
                }
            }
            return UNKNOWN;
        }

        public String value() {
            return this.type;
        }
    }

    /**
     * Returns null for null input. Otherwise every field is read with org.json's opt getters, so a
     * missing key gives 0, false or an empty string instead of throwing. recommend_type goes
     * through Type.parse, so recommendType is never null for objects built here. relation is
     * parsed from the whole object, not from a single key.
     */
    public static RecommendedFriendModel create(JSONObject json) {
        JSONArray classesJson;
        if (json == null) {
            return null;
        }
        RecommendedFriendModel item = new RecommendedFriendModel();
        item.setUserId(json.optInt("user_id"));
        item.setDisplayName(json.optString("display_name"));
        item.setStatusObjects(ProfileStatusModel.create(json.optJSONArray("status_objects")));
        item.setProfileImageUrl(json.optString("profile_image_url"));
        item.setFullProfileImageUrl(json.optString("full_profile_image_url"));
        item.setHasProfile(json.optBoolean("has_profile"));
        item.setSent(json.optBoolean("sent"));
        item.setType(Type.parse(json.optString("recommend_type")));
        item.setRecommendTypeMsg(json.optString("recommend_type_msg"));
        item.setFollowerCount(json.optInt("follower_count"));
        item.setIsFollowing(json.optBoolean("following"));
        item.setIid(json.optString("iid"));
        item.setRelation(Relation.parse(json));
        item.setSince(json.optInt("since"));
        item.setAction(json.optString("action"));
        // classes is always set to a non-null list. It is empty when the key is absent or not an
        // array, and otherwise holds each element in order, read with optString.
        List<String> cls = new ArrayList<>();
        if (json.has("classes") && (classesJson = json.optJSONArray("classes")) != null) {
            for (int i = 0; i < classesJson.length(); i++) {
                cls.add(classesJson.optString(i));
            }
        }
        item.setClasses(cls);
        return item;
    }

    /**
     * Returns an empty list for null input. Otherwise the result has one entry per array slot, in
     * order. A slot that isn't a JSON object becomes a null entry, because optJSONObject returns
     * null there and create(null) returns null.
     */
    public static List<RecommendedFriendModel> createList(JSONArray jsons) {
        if (jsons == null) {
            return new ArrayList();
        }
        List<RecommendedFriendModel> datas = new ArrayList<>(jsons.length());
        for (int i = 0; i < jsons.length(); i++) {
            datas.add(create(jsons.optJSONObject(i)));
        }
        return datas;
    }

    public ProfileItem.ProfileType getBinderType() {
        return ProfileItem.ProfileType.RecommendFriend;
    }

    @Override
    public List<String> getClasses() {
        return this.classes;
    }

    @Override
    public String getDisplayName() {
        return this.displayName;
    }

    @Override
    public int getFollowerCount() {
        return this.followerCount;
    }

    public String getFullProfileImageUrl() {
        return this.fullProfileImageUrl;
    }

    @Override
    public boolean getHasProfile() {
        return this.hasProfile;
    }

    public String getIid() {
        return this.iid;
    }

    /**
     * A recommendation never reports a birthday, whatever the JSON held.
     */
    @Override
    public boolean getIsBirthday() {
        return false;
    }

    /**
     * Returns userId, so getProfileId() and getUserId() always agree.
     */
    @Override
    public int getProfileId() {
        return this.userId;
    }

    @Override
    public String getProfileImageUrl() {
        return this.profileImageUrl;
    }

    public String getRecommendTypeMsg() {
        return this.recommendTypeMsg;
    }

    @Override
    public Relation getRelation() {
        return this.relation;
    }

    public boolean getRequestAlreadySent() {
        return this.sent;
    }

    public int getSince() {
        return this.since;
    }

    @Override
    public ProfileStatusModel getStatusObjectModel() {
        return getStatusObjects();
    }

    public ProfileStatusModel getStatusObjects() {
        return this.statusObjects;
    }

    public Type getType() {
        return this.recommendType;
    }

    @Override
    public int getUserId() {
        return this.userId;
    }

    @Override
    public boolean hasProfile() {
        return this.hasProfile;
    }

    /**
     * action decides follow versus friend: "follow" makes isFollow() true and "friend" makes
     * isFriend() true. Any other value makes both false.
     */
    public boolean isFollow() {
        return "follow".equals(this.action);
    }

    public boolean isFollowing() {
        return this.isFollowing;
    }

    public boolean isFriend() {
        return "friend".equals(this.action);
    }

    /**
     * Official status comes from recommendType alone, and only CHANNEL returns true.
     */
    @Override
    public boolean isOfficialType() {
        return this.recommendType == Type.CHANNEL;
    }

    @Override
    public void setIsFollowing(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    /**
     * True for FOAF, FOF, CTSP and GROUP, and false for NORMAL, CHANNEL, TALKF and UNKNOWN. It
     * calls recommendType.equals, so recommendType must be set first, which create() always does.
     */
    public boolean isRecommendFriend() {
        return this.recommendType.equals(Type.FOAF) || this.recommendType.equals(Type.FOF) || this.recommendType.equals(Type.CTSP) || this.recommendType.equals(Type.GROUP);
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setClasses(List<String> classes) {
        this.classes = classes;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public void setFullProfileImageUrl(String fullProfileImageUrl) {
        this.fullProfileImageUrl = fullProfileImageUrl;
    }

    public void setHasProfile(boolean hasProfile) {
        this.hasProfile = hasProfile;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public void setOfficialType(boolean isOfficial) {
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public void setRecommendTypeMsg(String recommendTypeMsg) {
        this.recommendTypeMsg = recommendTypeMsg;
    }

    public void setRelation(Relation relation) {
        this.relation = relation;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public void setSince(int since) {
        this.since = since;
    }

    public void setStatusObjects(ProfileStatusModel statusObjects) {
        this.statusObjects = statusObjects;
    }

    public void setType(Type recommendType) {
        this.recommendType = recommendType;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
