/*
 * Models a feed response that carries activity lists grouped by media kind, a since string and a
 * list of banners, each banner holding a typed list of items. Gson-style binding fills most fields
 * through plain getters and setters. Banner has its own Deserializer, which reads the id, index
 * and type from the raw JSON. It then uses the resolved Banner.Type to pick which BannerItem
 * subclass the item array is parsed into. Every item subclass shares the base fields of
 * BannerItem, so each parsed list fits the wildcard item field.
 */
package com.kakao.story.data.response;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.model.ActivityModel;
import com.kakao.story.data.model.ProfileModel;

import kotlin.enums.EnumEntries;

import java.util.ArrayList;
import java.util.List;

import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.serialization.ApiValue;

import com.google.gson.reflect.TypeToken;

import app.util2.DiagnosticsReporter;

public final class ExplorationResponse {
    /**
     * Null until set; no default instance is created, so callers of getActivities must handle
     * null.
     */
    private ActivityItem activities;
    private String since;

    /**
     * Starts as an empty mutable list, so getBanner returns non-null until setBanner or a
     * deserializer stores something else.
     */
    private List<Banner> banner = new ArrayList();

    /**
     * Groups activities into three lists that stay null when nothing sets them, unlike
     * videoActivityRatio, which has a default.
     */
    public static final class ActivityItem {
        private List<ActivityModel> images;

        @ApiValue("popularVideos")
        private List<ActivityModel> popularVideos;
        private List<ActivityModel> videos;

        @ApiValue("videoActivityRatio")
        private int videoActivityRatio = 9;

        public final List<ActivityModel> getImages() {
            return this.images;
        }

        public final List<ActivityModel> getPopularVideos() {
            return this.popularVideos;
        }

        public final int getVideoActivityRatio() {
            return this.videoActivityRatio;
        }

        public final List<ActivityModel> getVideos() {
            return this.videos;
        }

        public final void setImages(List<ActivityModel> images) {
            this.images = images;
        }

        public final void setPopularVideos(List<ActivityModel> popularVideos) {
            this.popularVideos = popularVideos;
        }

        public final void setVideoActivityRatio(int videoActivityRatio) {
            this.videoActivityRatio = videoActivityRatio;
        }

        public final void setVideos(List<ActivityModel> videos) {
            this.videos = videos;
        }
    }

    public static final class Banner {
        /**
         * These four fields are never written by Banner.Deserializer; only their setters change
         * them, so a freshly parsed banner has 0 and false here.
         */
        private int cAdjustedIndex;
        private boolean first;
        private String iid;
        private List<? extends BannerItem> item;
        private boolean last;
        private int index;
        private boolean indexPlusCheck;
        /**
         * Defaults to UNKNOWN, so a Banner built without a type, including the early return in the
         * deserializer, reports UNKNOWN.
         */
        private Type type = Type.UNKNOWN;

        /**
         * Builds a Banner from one JSON element, and the banner's type decides how the item array
         * is read.
         */
        public static final class Deserializer implements JsonDeserializer<Banner> {
            @Override
            public Banner deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) {
                JSONObject jsonObject = null;
                try {
                    // Reparses the Gson tree as an org.json object so the opt* accessors can
                    // supply defaults for missing keys instead of throwing.
                    jsonObject = new JSONObject(json.toString());
                } catch (JSONException e) {
                    // Parsing continues after the log with a null object; every read below checks
                    // for null before touching it.
                    DiagnosticsReporter.logException(e);
                }
                Banner banner = new Banner();
                // With a null object the iid becomes null and the index 0; with a valid object,
                // missing keys get the opt* defaults.
                banner.setIid(jsonObject != null ? jsonObject.optString("iid") : null);
                banner.setIndex(jsonObject != null ? jsonObject.optInt("index") : 0);
                Type.Companion companion = Type.Companion;
                String typeName = jsonObject != null ? jsonObject.optString("type") : null;
                // optString never returns null, so only a failed parse reaches this branch; it
                // returns a new Banner and drops the iid and index already set above.
                if (typeName == null) {
                    return new Banner();
                }
                // Must run before the switch, which reads the type back through getType; an
                // unmatched name stores UNKNOWN.
                banner.setType(companion.values(typeName));
                JSONArray itemArray = jsonObject.optJSONArray("item");
                // A missing or non-array item key leaves itemJson null; Gson returns null for a
                // null string, so the banner's item list can end up null.
                String itemJson = itemArray != null ? itemArray.toString() : null;
                // The item array is parsed into the item class matching the banner type
                List list;
                // Each case parses the same JSON text into a different BannerItem subclass; the
                // raw List cast lets the typed result go into the wildcard item field.
                switch (banner.getType()) {
                    case promotion:
                        list = (List) JsonHelper.gson.fromJson(itemJson, new TypeToken<List<PromotionBannerItem>>() {
                        }.getType());
                        break;
                    case hashtag:
                        list = (List) JsonHelper.gson.fromJson(itemJson, new TypeToken<List<HashTagBannerItem>>() {
                        }.getType());
                        break;
                    case recommendActivities:
                        list = (List) JsonHelper.gson.fromJson(itemJson, new TypeToken<List<RecommendBannerItem>>() {
                        }.getType());
                        break;
                    case today:
                        list = (List) JsonHelper.gson.fromJson(itemJson, new TypeToken<List<TodayBannerItem>>() {
                        }.getType());
                        break;
                    case button:
                        list = (List) JsonHelper.gson.fromJson(itemJson, new TypeToken<List<ButtonBannerItem>>() {
                        }.getType());
                        break;
                    // Covers UNKNOWN, so unknown or missing types get an empty list rather than
                    // null, and the item array is ignored.
                    default:
                        list = new ArrayList<>();
                        break;
                }
                // The list is stored as produced by Gson, without copying or filtering null
                // elements.
                banner.setItem(list);
                return banner;
            }
        }

        /**
         * Constant names double as the wire values matched by Companion.values, so renaming a
         * constant changes which type strings are recognised.
         */
        public enum Type {
            promotion,
            hashtag,
            recommendActivities,
            today,
            button,
            UNKNOWN;
            
            /**
             * Holds the constants as EnumEntries for Kotlin callers; it is built once from
             * values() when the class loads.
             */
            private static final EnumEntries<Type> entries = EnumEntriesKt.enumEntries(values());
            public static final Companion Companion = new Companion(null);

            public static final class Companion {
                private Companion() {
                }

                public Companion(DefaultConstructorMarker marker) {
                    this();
                }

                // Looks a type up by its name, falling back to UNKNOWN
                public final Type values(String str) {
                    Type found;
                    Type[] values = Type.values();
                    int length = values.length;
                    int i = 0;
                    // Scans the constants in declaration order and stops at the first exact,
                    // case-sensitive name match. For example, "hashtag" stops at index 1, while
                    // "Hashtag" runs past all six constants and leaves found null.
                    while (true) {
                        if (i < length) {
                            found = values[i];
                            if (found.name().equals(str)) {
                                break;
                            }
                            i++;
                        } else {
                            found = null;
                            break;
                        }
                    }
                    Type type = found;
                    // A null argument never matches, because equals(null) is false, so null also
                    // maps to UNKNOWN. The string "UNKNOWN" matches that constant directly.
                    return type == null ? Type.UNKNOWN : type;
                }
            }

            public static EnumEntries<Type> getEntries() {
                return entries;
            }
        }

        /**
         * Like first, last and indexPlusCheck, this value only comes from its setter; the
         * deserializer leaves it at 0.
         */
        public final int getCAdjustedIndex() {
            return this.cAdjustedIndex;
        }

        public final boolean getFirst() {
            return this.first;
        }

        public final String getIid() {
            return this.iid;
        }

        /**
         * Holds the JSON index, or 0 when the key is missing or the object could not be parsed.
         */
        public final int getIndex() {
            return this.index;
        }

        public final boolean getIndexPlusCheck() {
            return this.indexPlusCheck;
        }

        /**
         * May be null when the item array was missing, and empty for UNKNOWN banners; its concrete
         * element class follows getType.
         */
        public final List<? extends BannerItem> getItem() {
            return this.item;
        }

        public final boolean getLast() {
            return this.last;
        }

        public final Type getType() {
            return this.type;
        }

        public final void setCAdjustedIndex(int cAdjustedIndex) {
            this.cAdjustedIndex = cAdjustedIndex;
        }

        public final void setFirst(boolean first) {
            this.first = first;
        }

        public final void setIid(String iid) {
            this.iid = iid;
        }

        public final void setIndex(int index) {
            this.index = index;
        }

        public final void setIndexPlusCheck(boolean indexPlusCheck) {
            this.indexPlusCheck = indexPlusCheck;
        }

        public final void setItem(List<? extends BannerItem> item) {
            this.item = item;
        }

        public final void setLast(boolean last) {
            this.last = last;
        }

        public final void setType(Type type) {
            this.type = type;
        }
    }

    /**
     * Base class for every banner item; the subclasses add fields and inherit these shared ones
     * and toString.
     */
    public static class BannerItem {
        private int followerCountInFriends;
        private String id;
        private String iid;
        private String subTitleText;
        private String type;

        public final int getFollowerCountInFriends() {
            return this.followerCountInFriends;
        }

        public final String getId() {
            return this.id;
        }

        public final String getIid() {
            return this.iid;
        }

        public final String getSubTitleText() {
            return this.subTitleText;
        }

        public final String getType() {
            return this.type;
        }

        public final void setFollowerCountInFriends(int followerCountInFriends) {
            this.followerCountInFriends = followerCountInFriends;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setIid(String iid) {
            this.iid = iid;
        }

        public final void setSubTitleText(String subTitleText) {
            this.subTitleText = subTitleText;
        }

        public final void setType(String type) {
            this.type = type;
        }

        /**
         * Never returns null, because a null iid is turned into an empty string, so the result can
         * be used directly as text.
         */
        @Override
        public String toString() {
            String iid = this.iid;
            return iid == null ? "" : iid;
        }
    }

    /**
     * Item class chosen by the deserializer for button banners.
     */
    public static final class ButtonBannerItem extends BannerItem {
        private String actionUrl;
        private String icon;
        private String name;
        /**
         * Starts at -1 and keeps that value until setNameRes changes it, since no JSON key named
         * nameRes is expected to set it.
         */
        private int nameRes = -1;
        private String webUrl;

        /**
         * Each constant carries a fixed integer exposed through getId; the three values are
         * distinct, so a constant can be told apart by its id.
         */
        public enum Type {
            STORY_TEAM(13),
            STORY_CHANNEL(15),
            STORY_TELLER(17);
            
            /**
             * Built once from values() in declaration order: STORY_TEAM, STORY_CHANNEL,
             * STORY_TELLER.
             */
            private static final EnumEntries<Type> entries = EnumEntriesKt.enumEntries(values());
            private final int id;

            Type(int id) {
                this.id = id;
            }

            public static EnumEntries<Type> getEntries() {
                return entries;
            }

            public final int getId() {
                return this.id;
            }
        }

        public final String getActionUrl() {
            return this.actionUrl;
        }

        public final String getIcon() {
            return this.icon;
        }

        public final String getName() {
            return this.name;
        }

        public final int getNameRes() {
            return this.nameRes;
        }

        public final String getWebUrl() {
            return this.webUrl;
        }

        public final void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }

        public final void setIcon(String icon) {
            this.icon = icon;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final void setNameRes(int nameRes) {
            this.nameRes = nameRes;
        }

        public final void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }
    }

    /**
     * Item class chosen by the deserializer for hashtag banners.
     */
    public static final class HashTagBannerItem extends BannerItem {
        private String scheme;
        private String titleImage;
        private String titleText;

        public final String getScheme() {
            return this.scheme;
        }

        public final String getTitleImage() {
            return this.titleImage;
        }

        public final String getTitleText() {
            return this.titleText;
        }

        public final void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public final void setTitleImage(String titleImage) {
            this.titleImage = titleImage;
        }

        public final void setTitleText(String titleText) {
            this.titleText = titleText;
        }
    }

    /**
     * Item class chosen by the deserializer for promotion banners; it holds both the activity and
     * the profile models together with display strings.
     */
    public static final class PromotionBannerItem extends BannerItem {
        private ActivityModel activity;
        private ProfileModel profile;
        private String profileDescription;
        private String profileName;
        private String scheme;
        private String titleImage;

        public final ActivityModel getActivity() {
            return this.activity;
        }

        public final ProfileModel getProfile() {
            return this.profile;
        }

        public final String getProfileDescription() {
            return this.profileDescription;
        }

        public final String getProfileName() {
            return this.profileName;
        }

        public final String getScheme() {
            return this.scheme;
        }

        public final String getTitleImage() {
            return this.titleImage;
        }

        public final void setActivity(ActivityModel activity) {
            this.activity = activity;
        }

        public final void setProfile(ProfileModel profile) {
            this.profile = profile;
        }

        public final void setProfileDescription(String profileDescription) {
            this.profileDescription = profileDescription;
        }

        public final void setProfileName(String profileName) {
            this.profileName = profileName;
        }

        public final void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public final void setTitleImage(String titleImage) {
            this.titleImage = titleImage;
        }
    }

    /**
     * Not a BannerItem; it appears only as an element of TodayBannerItem's recentMediaActivities
     * list.
     */
    public static final class RecentMediaActivity {

        private String id;
        private String thumbnailUrl;

        public final String getId() {
            return this.id;
        }

        public final String getThumbnailUrl() {
            return this.thumbnailUrl;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }
    }

    /**
     * Item class chosen by the deserializer for recommendActivities banners.
     */
    public static final class RecommendBannerItem extends BannerItem {
        private ActivityModel activity;
        private ProfileModel profile;
        private String scheme;
        private String titleText;

        public final ActivityModel getActivity() {
            return this.activity;
        }

        public final ProfileModel getProfile() {
            return this.profile;
        }

        public final String getScheme() {
            return this.scheme;
        }

        public final String getTitleText() {
            return this.titleText;
        }

        public final void setActivity(ActivityModel activity) {
            this.activity = activity;
        }

        public final void setProfile(ProfileModel profile) {
            this.profile = profile;
        }

        public final void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public final void setTitleText(String titleText) {
            this.titleText = titleText;
        }
    }

    /**
     * Item class chosen by the deserializer for today banners; it is the only item type that nests
     * a list.
     */
    public static final class TodayBannerItem extends BannerItem {
        private ProfileModel profile;
        private String profileName;
        /**
         * Null when the key is absent, because no default list is created here.
         */
        private List<RecentMediaActivity> recentMediaActivities;
        private String scheme;
        private String titleImage;
        private String titleText;

        public final ProfileModel getProfile() {
            return this.profile;
        }

        public final String getProfileName() {
            return this.profileName;
        }

        public final List<RecentMediaActivity> getRecentMediaActivities() {
            return this.recentMediaActivities;
        }

        public final String getScheme() {
            return this.scheme;
        }

        public final String getTitleImage() {
            return this.titleImage;
        }

        public final String getTitleText() {
            return this.titleText;
        }

        public final void setProfile(ProfileModel profile) {
            this.profile = profile;
        }

        public final void setProfileName(String profileName) {
            this.profileName = profileName;
        }

        public final void setRecentMediaActivities(List<RecentMediaActivity> recentMediaActivities) {
            this.recentMediaActivities = recentMediaActivities;
        }

        public final void setScheme(String scheme) {
            this.scheme = scheme;
        }

        public final void setTitleImage(String titleImage) {
            this.titleImage = titleImage;
        }

        public final void setTitleText(String titleText) {
            this.titleText = titleText;
        }
    }

    public final ActivityItem getActivities() {
        return this.activities;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it alter this
     * response.
     */
    public final List<Banner> getBanner() {
        return this.banner;
    }

    public final String getSince() {
        return this.since;
    }

    public final void setActivities(ActivityItem activities) {
        this.activities = activities;
    }

    /**
     * Replaces the initial empty list; passing null makes getBanner return null afterwards.
     */
    public final void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    /**
     * Stored and returned unchanged; no code here parses or checks its format.
     */
    public final void setSince(String since) {
        this.since = since;
    }
}
