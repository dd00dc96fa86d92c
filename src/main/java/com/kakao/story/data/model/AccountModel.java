/*
 * Holds one account's profile, privacy, highlight and push-notification settings, filled from a
 * JSON object by the static create factory. The nested Gson Deserializer turns the Gson tree back
 * into org.json text and hands it to create, so both parsing paths end in the same code. create
 * reads each key with a default, so absent keys give zero, empty strings or a stated fallback
 * rather than errors. Push settings fall back on values held in the user-setting preferences. Two
 * string-backed enums turn the API's codes into typed values and map unknown codes to a fixed
 * member. After creation the object is mutable: public setters change settings, while most profile
 * fields have private setters that only create calls.
 */
package com.kakao.story.data.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.kakao.story.data.preferences.UserSettingPreference;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.prefs2.CachedPreferences;
import app.util2.DiagnosticsReporter;
import app.serialization.ApiValue;

public class AccountModel {
    private int id;
    private String hashedAccountId;
    private String displayName;
    private String name;
    private ProfileStatusModel profileStatusModel;
    private String displayId;
    private String birthday;
    private String birthType;
    private String profileThumbnailUrl;
    private String profileImageUrl;
    private String profileVideoUrlSquare;
    private String profileVideoUrlSquareSmall;
    private String profileVideoUrlSquareMicroSmall;
    private String bgImageUrl;
    private int activityCount;
    private int friendCount;
    private int followerCount;
    private int defaultBgId;
    private String profileUri;
    private boolean uriSearchable;
    /**
     * Read with a null fallback, so it stays null when the key is absent; isOfficialType and
     * toString are its readers.
     */
    private String type;
    private boolean needVerify;
    private boolean commentAllWritable;
    private boolean sharable;
    private ChannelObject channelObject;
    private boolean locationAgreed;
    private boolean birthAgreed;
    private boolean allowEventsAgreed;
    private boolean talkBirthdayActive;
    private boolean defaultProfileImage;
    private boolean contentSearchable;
    private String permalink;
    private boolean messageAllSendable;
    private boolean messageActive;
    private boolean birthLeapType;
    /**
     * These permission strings are stored exactly as received and never checked here; an absent
     * key leaves an empty string.
     */
    private String exposeFriendPermission;
    private String exposeFolloweePermission;
    private String exposeBookmarkPermission;
    private String genderPermission;
    private String birthPermission;
    private boolean allowFollowing;
    /**
     * The initializer matters for the no-arg constructor and for create(null), where this is the
     * only field that is not a Java default.
     */
    private boolean allowRecommendFriend = true;

    private boolean showHighlightBestFriends;
    private boolean showHighlightKeywords;
    private boolean showHighlightVisitCounter;
    private boolean showHighlightZodiacSign;
    private String highlightVisitCounterPermission;
    private String highlightKeywordsPermission;
    private String highlightZodiacSignPermission;

    /**
     * Set only inside matchToKey, and only when its key is present in the JSON.
     */
    private boolean exposeToZalmeZo;
    private boolean isTalkUser;

    /**
     * Null until create runs on a non-null object; create then always stores a non-null level,
     * because parse never returns null.
     */
    private FriendAcceptLevel friendAcceptLevel;
    /**
     * The four push-setting fields are null on a model from the no-arg constructor or
     * create(null), and non-null after create on any object.
     */
    private CommentNotificationSetting emotionNotificationSetting;
    private CommentNotificationSetting commentNotificationSetting;
    private CommentNotificationSetting commentLikeNotificationSetting;
    private CommentNotificationSetting shareNotificationSetting;
    private boolean requestFriendNotificationEnabled;
    private boolean followNewsNotificationEnabled;
    private boolean messageNotificationEnabled;
    private boolean concernFriendNotificationEnabled;
    private boolean birthdayNotificationEnabled;
    private boolean recommendContentsEnabled;
    private boolean isAlertNotification;
    private boolean dormant;
    /**
     * Null until setClasses is called; create on a non-null object always stores a list, which may
     * be empty.
     */
    private List<String> classes;
    private boolean blocked;
    private boolean talkBirthdaySyncEnabled;
    private boolean bizInfoActive;

    /**
     * Leaves every field at its Java default except allowRecommendFriend, which its initializer
     * sets to true; create(null) returns exactly this state.
     */
    public AccountModel() {
    }

    /**
     * Maps the one-letter codes used for push settings. value() gives the code string, and parse
     * is its inverse, with NONE as the catch-all.
     */
    public enum CommentNotificationSetting {
        ALL("A"),
        FRIEND("F"),
        NONE("N");

        private final String value;

        CommentNotificationSetting(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }

        /**
         * Linear scan over the members. A null or unrecognised code, such as "X" or lowercase "a"
         * (matching is case-sensitive), returns NONE instead of throwing.
         */
        public static CommentNotificationSetting parse(String value) {
            for (CommentNotificationSetting setting : values()) {
                if (setting.value().equals(value)) {
                    return setting;
                }
            }
            return NONE;
        }
    }

    /**
     * Same shape as CommentNotificationSetting. Each ApiValue annotation carries the same code
     * that is passed to the constructor.
     */
    public enum FriendAcceptLevel {

        @ApiValue("A") ALL("A"),
        @ApiValue("FOAF") FRIEND_OF_FRIEND("FOAF");

        private String value;

        private FriendAcceptLevel(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }

        /**
         * Unlike CommentNotificationSetting.parse, unknown input falls back to ALL. create passes
         * optString's empty string when the key is missing, so an absent friend_accept_level
         * yields ALL.
         */
        public static FriendAcceptLevel parse(String value) {
            for (FriendAcceptLevel item : FriendAcceptLevel.values()) {
                if (item.value().equals(value)) {
                    return item;
                }
            }
            return ALL;
        }
    }

    /**
     * Builds a model from a server-format JSON object. A null argument returns a bare model,
     * whereas an empty object runs every read below, and the two results differ:
     * commentAllWritable is false for null but true for {}, and the push settings and classes stay
     * null only for null.
     */
    public static AccountModel create(JSONObject jsonObject) {
        AccountModel model = new AccountModel();
        if (jsonObject == null) return model;
        // optInt and optString do not throw. A missing or unconvertible id gives 0, and a missing
        // string key gives an empty string, so these fields hold "" rather than null when absent.
        model.setId(jsonObject.optInt("id"));
        model.hashedAccountId = jsonObject.optString("hashed_account_id");
        model.setDisplayName(jsonObject.optString("display_name"));
        // optJSONArray yields null when status_objects is missing or is not an array, and that
        // null is what ProfileStatusModel.create receives.
        model.setProfileStatusModel(ProfileStatusModel.create(jsonObject.optJSONArray("status_objects")));
        model.setName(jsonObject.optString("name"));
        model.setDisplayId(jsonObject.optString("display_id"));
        // isNull is true both for a missing key and for an explicit JSON null, so birth and
        // birth_type become null in those cases instead of whatever optString would return;
        // getBirthType later replaces a null type with "+".
        model.setBirthday(jsonObject.isNull("birth") ? null : jsonObject.optString("birth"));
        model.setBirthType(jsonObject.isNull("birth_type") ? null : jsonObject.optString("birth_type"));
        model.setProfileThumbnailUrl(jsonObject.optString("profile_thumbnail_url"));
        model.setProfileImageUrl(jsonObject.optString("profile_image_url"));
        model.setProfileVideoUrlSquare(jsonObject.optString("profile_video_url_square"));
        model.setProfileVideoUrlSquareSmall(jsonObject.optString("profile_video_url_square_small"));
        model.setProfileVideoUrlSquareMicroSmall(jsonObject.optString("profile_video_url_square_micro_small"));
        model.setBgImageUrl(jsonObject.optString("bg_image_url"));
        // Counts default to 0 when absent. optInt also accepts numeric strings such as "12" and
        // truncates a double such as 3.9 to 3.
        model.setActivityCount(jsonObject.optInt("activity_count"));
        model.setFriendCount(jsonObject.optInt("friend_count"));
        model.setFollowerCount(jsonObject.optInt("follower_count"));
        model.setDefaultBgId(jsonObject.optInt("default_bg_id"));
        model.setProfileUri(jsonObject.optString("profile_uri"));
        model.setUriSearchable(jsonObject.optBoolean("uri_searchable"));
        // The null fallback keeps type null when the key is absent, unlike the other strings here,
        // which default to empty.
        model.type = jsonObject.optString("type", null);
        model.needVerify = jsonObject.optBoolean("need_verify", false);
        // Flags read with a true fallback stay on unless the server sends false. These are
        // comment_all_writable, sharable, the four highlight flags, suggest_friend_expose_active
        // and talk_birthday_sync_enabled. Flags read without a fallback default to false.
        model.commentAllWritable = jsonObject.optBoolean("comment_all_writable", true);
        model.sharable = jsonObject.optBoolean("sharable", true);
        // optJSONObject yields null when channel_object is missing or is not an object, so
        // ChannelObject.create is handed null in that case.
        model.channelObject = ChannelObject.create(jsonObject.optJSONObject("channel_object"));
        model.talkBirthdayActive = jsonObject.optBoolean("talk_birthday_active", false);
        model.locationAgreed = jsonObject.optBoolean("location_agreed", false);
        model.birthAgreed = jsonObject.optBoolean("birth_agreed", false);
        model.allowEventsAgreed = jsonObject.optBoolean("allow_events_agreed", false);
        model.defaultProfileImage = jsonObject.optBoolean("is_default_profile_image");
        model.contentSearchable = jsonObject.optBoolean("content_searchable");
        model.permalink = jsonObject.optString("permalink");

        model.messageAllSendable = jsonObject.optBoolean("message_all_sendable");
        model.messageActive = jsonObject.optBoolean("message_active");
        model.birthLeapType = jsonObject.optBoolean("birth_leap_type");
        model.exposeFriendPermission = jsonObject.optString("expose_friend_permission");
        model.exposeFolloweePermission = jsonObject.optString("expose_followee_permission");
        model.exposeBookmarkPermission = jsonObject.optString("expose_bookmark_permission");
        model.genderPermission = jsonObject.optString("gender_permission");
        model.birthPermission = jsonObject.optString("birth_permission");
        model.allowFollowing = jsonObject.optBoolean("allow_following");
        // A missing key yields "" and therefore ALL; any code other than "A" or "FOAF" also lands
        // on ALL.
        model.friendAcceptLevel = FriendAcceptLevel.parse(jsonObject.optString("friend_accept_level"));
        model.showHighlightBestFriends = jsonObject.optBoolean("show_highlight_best_friends", true);
        model.showHighlightKeywords = jsonObject.optBoolean("show_highlight_keywords", true);
        model.showHighlightVisitCounter = jsonObject.optBoolean("show_highlight_visit_counter", true);
        model.showHighlightZodiacSign = jsonObject.optBoolean("show_highlight_zodiac_sign", true);

        model.highlightVisitCounterPermission = jsonObject.optString("highlight_visit_counter_permission");
        model.highlightKeywordsPermission = jsonObject.optString("highlight_keywords_permission");
        model.highlightZodiacSignPermission = jsonObject.optString("highlight_zodiac_sign_permission");

        // Locally stored push settings serve as defaults when the server omits a value
        CachedPreferences userSetting = UserSettingPreference.getInstance2();

        // The fallback is built in two steps. First the stored preference string, with FRIEND's
        // code passed as its default, is run through parse and value(), so a stored unknown code
        // becomes "N". Then optString returns the server's string if the key is present, and that
        // string is parsed again. For example, if the server omits the key and the preference
        // holds "A", the result is ALL; if the server sends "F", the result is FRIEND whatever the
        // preference holds.
        final String emotionNotificationSetting = jsonObject.optString("push_notification_feeling_active",
                CommentNotificationSetting.parse(userSetting.getString("push_emotion", CommentNotificationSetting.FRIEND.value())).value());
        model.emotionNotificationSetting = CommentNotificationSetting.parse(emotionNotificationSetting);

        // Same two-step fallback as the emotion setting, using the push_comment preference.
        final String commentNotificationSetting = jsonObject.optString("push_notification_comment_active",
                CommentNotificationSetting.parse(userSetting.getString("push_comment", CommentNotificationSetting.FRIEND.value())).value());
        model.commentNotificationSetting = CommentNotificationSetting.parse(commentNotificationSetting);

        // Same two-step fallback, using the push_comment_like preference and FRIEND's code as its
        // default.
        final String commentLikeNotificationSetting = jsonObject.optString("push_notification_comment_like_active",
                CommentNotificationSetting.parse(userSetting.getString("push_comment_like", CommentNotificationSetting.FRIEND.value())).value());
        model.commentLikeNotificationSetting = CommentNotificationSetting.parse(commentLikeNotificationSetting);

        // Unlike the three settings above, the share preference defaults to ALL's code, so a
        // device with nothing stored and no server value gets ALL.
        final String shareNotificationSetting = jsonObject.optString("push_notification_share_active",
                CommentNotificationSetting.parse(userSetting.getString("push_share", CommentNotificationSetting.ALL.value())).value());
        model.shareNotificationSetting = CommentNotificationSetting.parse(shareNotificationSetting);

        // Each on/off push flag takes the stored preference as optBoolean's fallback, with true
        // passed as the preference default. A server true or false (or the strings "true"/"false")
        // overrides it, and any other value falls back to the preference.
        model.requestFriendNotificationEnabled = jsonObject.optBoolean("push_notification_invite_friend_active", userSetting.getBoolean("push_request_friend", true));
        model.followNewsNotificationEnabled = jsonObject.optBoolean("push_notification_following_active", userSetting.getBoolean("push_follow_news", true));
        model.messageNotificationEnabled = jsonObject.optBoolean("push_notification_message_active", userSetting.getBoolean("push_message", true));
        model.concernFriendNotificationEnabled = jsonObject.optBoolean("push_notification_favorite_user_active", userSetting.getBoolean("push_concern_friends", true));
        model.birthdayNotificationEnabled = jsonObject.optBoolean("push_notification_birthday_active", userSetting.getBoolean("push_birthday_friends", true));
        model.recommendContentsEnabled = jsonObject.optBoolean("push_notification_suggest_active", userSetting.getBoolean("push_recommend_contents", true));
        // dormant, blocked and biz_info_active have no true fallback, so they are false when
        // absent.
        model.dormant = jsonObject.optBoolean("dormant");
        // Unlike the push flags above, push_notification_alert has no preference fallback, so it
        // is false when absent.
        model.isAlertNotification = jsonObject.optBoolean("push_notification_alert");
        // Overwrites the field initializer. The value is true when the key is absent and false
        // only when the server sends false.
        model.allowRecommendFriend = jsonObject.optBoolean("suggest_friend_expose_active", true);
        model.talkBirthdaySyncEnabled = jsonObject.optBoolean("talk_birthday_sync_enabled", true);
        model.blocked = jsonObject.optBoolean("blocked");
        model.bizInfoActive = jsonObject.optBoolean("biz_info_active");
        // matchToKey touches only exposeToZalmeZo and isTalkUser, and no earlier line writes
        // either, so running it after the bulk reads overwrites nothing.
        matchToKey(jsonObject, model);
        // classes here is always a fresh non-null list. A missing key gives an empty list, and so
        // does a present key whose value is not an array, because optJSONArray returns null and
        // the loop length becomes 0. Elements are read with optString, so a number 5 is stored as
        // "5".
        final List<String> classes = new ArrayList<>();
        if(jsonObject.has("classes")) {
            JSONArray classesArr = jsonObject.optJSONArray("classes");
            for(int i = 0, length = classesArr == null ? 0 : classesArr.length() ; i < length ; i++) {
                classes.add(classesArr.optString(i));
            }
        }
        model.setClasses(classes);
        return model;
    }

    /**
     * Copies two flags only when their keys are present. opt returns null for a missing key but
     * JSONObject.NULL for an explicit null, so a JSON null passes the check and then yields the
     * fallback: true for exposeToZalmeZo, false for isTalkUser.
     */
    private static void matchToKey(JSONObject json, AccountModel model) {
        if(json.opt("expose_to_talk_friends") != null) {
            // The fallback of true applies only when the key exists but isn't a usable boolean. A
            // missing key still leaves exposeToZalmeZo false.
            model.exposeToZalmeZo = json.optBoolean("expose_to_talk_friends", true);
        }
        // Without this check isTalkUser keeps its Java default of false; with it, the value is
        // false unless the key holds true or "true".
        if(json.opt("is_talk_user") != null) {
            model.isTalkUser = json.optBoolean("is_talk_user");
        }
    }

    public int getActivityCount() {
        return activityCount;
    }

    public String getBgImageUrl() {
        return bgImageUrl;
    }

    public boolean getBirthLeapType() {
        return birthLeapType;
    }

    public String getBirthPermission() {
        return birthPermission;
    }

    /**
     * Substitutes "+" when birth_type was null or absent, so this getter never returns null; the
     * field itself, and toString, still show null.
     */
    public String getBirthType() {
        return birthType == null ? "+" : birthType;
    }

    public String getBirthday() {
        return birthday;
    }

    public ChannelObject getChannelObject() {
        return channelObject;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that modifies it changes the model.
     * It is null only on models not built by create from a non-null object, or after
     * setClasses(null).
     */
    public List<String> getClasses() {
        return classes;
    }

    public boolean getCommentAllWritable() {
        return commentAllWritable;
    }

    public CommentNotificationSetting getCommentLikeNotificationSetting() {
        return commentLikeNotificationSetting;
    }

    public CommentNotificationSetting getCommentNotificationSetting() {
        return commentNotificationSetting;
    }

    public int getDefaultBgId() {
        return defaultBgId;
    }

    public String getDisplayId() {
        return displayId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public CommentNotificationSetting getEmotionNotificationSetting() {
        return emotionNotificationSetting;
    }

    public String getExposeBookmarkPermission() {
        return exposeBookmarkPermission;
    }

    public String getExposeFolloweePermission() {
        return exposeFolloweePermission;
    }

    public String getExposeFriendPermission() {
        return exposeFriendPermission;
    }

    /**
     * False unless expose_to_talk_friends was present in the JSON; matchToKey is the only writer.
     */
    public boolean getExposeToZalmeZo() {
        return exposeToZalmeZo;
    }

    public int getFollowerCount() {
        return followerCount;
    }

    /**
     * Null on models from the no-arg constructor or create(null), otherwise ALL or
     * FRIEND_OF_FRIEND.
     */
    public FriendAcceptLevel getFriendAcceptLevel() {
        return friendAcceptLevel;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public String getGenderPermission() {
        return genderPermission;
    }

    public String getHashedAccountId() {
        return hashedAccountId;
    }

    public String getHighlightKeywordsPermission() {
        return highlightKeywordsPermission;
    }

    public String getHighlightVisitCounterPermission() {
        return highlightVisitCounterPermission;
    }

    public String getHighlightZodiacSignPermission() {
        return highlightZodiacSignPermission;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPermalink() {
        return permalink;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public ProfileStatusModel getProfileStatusModel() {
        return profileStatusModel;
    }

    public String getProfileThumbnailUrl() {
        return profileThumbnailUrl;
    }

    public String getProfileUri() {
        return profileUri;
    }

    public String getProfileVideoUrlSquare() {
        return profileVideoUrlSquare;
    }

    public String getProfileVideoUrlSquareMicroSmall() {
        return profileVideoUrlSquareMicroSmall;
    }

    public String getProfileVideoUrlSquareSmall() {
        return profileVideoUrlSquareSmall;
    }

    public boolean getSharable() {
        return sharable;
    }

    public CommentNotificationSetting getShareNotificationSetting() {
        return shareNotificationSetting;
    }

    /**
     * Returns null when no status model is held; otherwise it returns whatever the status model
     * reports.
     */
    public String getStatusMessage() {
        return profileStatusModel == null ? null : profileStatusModel.getMessage();
    }

    public boolean isAlertNotification() {
        return isAlertNotification;
    }

    public boolean isAllowEventsAgreed() {
        return allowEventsAgreed;
    }

    public boolean isAllowFollowing() {
        return allowFollowing;
    }

    public boolean isAllowRecommendFriend() {
        return allowRecommendFriend;
    }

    public boolean isBirthAgreed() {
        return birthAgreed;
    }

    public boolean isBirthdayNotificationEnabled() {
        return birthdayNotificationEnabled;
    }

    public boolean isBizInfoActive() {
        return bizInfoActive;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public boolean isConcernFriendNotificationEnabled() {
        return concernFriendNotificationEnabled;
    }

    public boolean isContentSearchable() {
        return contentSearchable;
    }

    public boolean isDefaultProfileImage() {
        return defaultProfileImage;
    }

    public boolean isDormant() {
        return dormant;
    }

    public boolean isFollowNewsNotificationEnabled() {
        return followNewsNotificationEnabled;
    }

    public boolean isLocationAgreed() {
        return locationAgreed;
    }

    public boolean isMessageActive() {
        return messageActive;
    }

    public boolean isMessageAllSendable() {
        return messageAllSendable;
    }

    public boolean isMessageNotificationEnabled() {
        return messageNotificationEnabled;
    }

    public boolean isNeedVerify() {
        return needVerify;
    }

    /**
     * The comparison is case-sensitive and puts the literal on the left, so a null type returns
     * false instead of throwing.
     */
    public boolean isOfficialType() {
        return "official".equals(type);
    }

    public boolean isRecommendContentsEnabled() {
        return recommendContentsEnabled;
    }

    public boolean isRequestFriendNotificationEnabled() {
        return requestFriendNotificationEnabled;
    }

    public boolean isShowHighlightBestFriends() {
        return showHighlightBestFriends;
    }

    public boolean isShowHighlightKeywords() {
        return showHighlightKeywords;
    }

    public boolean isShowHighlightVisitCounter() {
        return showHighlightVisitCounter;
    }

    public boolean isShowHighlightZodiacSign() {
        return showHighlightZodiacSign;
    }


    public boolean isTalkBirthdayActive() {
        return talkBirthdayActive;
    }

    public boolean isTalkBirthdaySyncEnabled() {
        return talkBirthdaySyncEnabled;
    }

    /**
     * True only when is_talk_user was present and held a true value; see matchToKey.
     */
    public boolean isTalkUser() {
        return isTalkUser;
    }

    public boolean isUriSearchable() {
        return uriSearchable;
    }

    /**
     * Public setters store values as given, with no validation or null checks, and nothing in this
     * class writes them back to preferences or to the server.
     */
    public void setAlertNotification(boolean alertNotification) {
        isAlertNotification = alertNotification;
    }

    public void setAllowEventsAgreed(boolean allowEventsAgreed) {
        this.allowEventsAgreed = allowEventsAgreed;
    }

    public void setAllowFollowing(boolean allowFollowing) {
        this.allowFollowing = allowFollowing;
    }

    public void setAllowRecommendFriend(boolean allowRecommendFriend) {
        this.allowRecommendFriend = allowRecommendFriend;
    }

    public void setBirthAgreed(boolean birthAgreed) {
        this.birthAgreed = birthAgreed;
    }

    public void setBirthdayNotificationEnabled(boolean birthdayNotificationEnabled) {
        this.birthdayNotificationEnabled = birthdayNotificationEnabled;
    }

    public void setBizInfoActive(boolean bizInfoActive) {
        this.bizInfoActive = bizInfoActive;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /**
     * Keeps the caller's list reference; create passes its own freshly built list.
     */
    public void setClasses(List<String> classes) {
        this.classes = classes;
    }

    public void setCommentLikeNotificationSetting(CommentNotificationSetting commentLikeNotificationSetting) {
        this.commentLikeNotificationSetting = commentLikeNotificationSetting;
    }

    public void setCommentNotificationSetting(CommentNotificationSetting commentNotificationSetting) {
        this.commentNotificationSetting = commentNotificationSetting;
    }

    public void setConcernFriendNotificationEnabled(boolean concernFriendNotificationEnabled) {
        this.concernFriendNotificationEnabled = concernFriendNotificationEnabled;
    }

    public void setContentSearchable(boolean contentSearchable) {
        this.contentSearchable = contentSearchable;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDormant(boolean dormant) {
        this.dormant = dormant;
    }

    public void setEmotionNotificationSetting(CommentNotificationSetting emotionNotificationSetting) {
        this.emotionNotificationSetting = emotionNotificationSetting;
    }

    public void setFollowNewsNotificationEnabled(boolean followNewsNotificationEnabled) {
        this.followNewsNotificationEnabled = followNewsNotificationEnabled;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    public void setFriendAcceptLevel(FriendAcceptLevel friendAcceptLevel) {
        this.friendAcceptLevel = friendAcceptLevel;
    }

    public void setHighlightKeywordsPermission(String highlightKeywordsPermission) {
        this.highlightKeywordsPermission = highlightKeywordsPermission;
    }

    public void setHighlightVisitCounterPermission(String highlightVisitCounterPermission) {
        this.highlightVisitCounterPermission = highlightVisitCounterPermission;
    }

    public void setHighlightZodiacSignPermission(String highlightZodiacSignPermission) {
        this.highlightZodiacSignPermission = highlightZodiacSignPermission;
    }

    public void setLocationAgreed(boolean locationAgreed) {
        this.locationAgreed = locationAgreed;
    }

    public void setMessageNotificationEnabled(boolean messageNotificationEnabled) {
        this.messageNotificationEnabled = messageNotificationEnabled;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public void setProfileThumbnailUrl(String profileThumbnailUrl) {
        this.profileThumbnailUrl = profileThumbnailUrl;
    }

    public void setRecommendContentsEnabled(boolean recommendContentsEnabled) {
        this.recommendContentsEnabled = recommendContentsEnabled;
    }

    public void setRequestFriendNotificationEnabled(boolean requestFriendNotificationEnabled) {
        this.requestFriendNotificationEnabled = requestFriendNotificationEnabled;
    }

    public void setShareNotificationSetting(CommentNotificationSetting shareNotificationSetting) {
        this.shareNotificationSetting = shareNotificationSetting;
    }

    public void setShowHighlightBestFriends(boolean showHighlightBestFriends) {
        this.showHighlightBestFriends = showHighlightBestFriends;
    }

    public void setShowHighlightKeywords(boolean showHighlightKeywords) {
        this.showHighlightKeywords = showHighlightKeywords;
    }

    public void setShowHighlightVisitCounter(boolean showHighlightVisitCounter) {
        this.showHighlightVisitCounter = showHighlightVisitCounter;
    }

    public void setShowHighlightZodiacSign(boolean showHighlightZodiacSign) {
        this.showHighlightZodiacSign = showHighlightZodiacSign;
    }

    public void setTalkBirthdayActive(boolean talkBirthdayActive) {
        this.talkBirthdayActive = talkBirthdayActive;
    }

    /**
     * The private setters from here down are called only by create, so after construction these
     * profile fields change only through create. displayId is the exception, since changeEmail
     * also writes it.
     */
    private void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    private void setBgImageUrl(String bgImageUrl) {
        this.bgImageUrl = bgImageUrl;
    }

    private void setBirthType(String birthType) {
        this.birthType = birthType;
    }

    private void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    private void setDefaultBgId(int defaultBgId) {
        this.defaultBgId = defaultBgId;
    }

    private void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    private void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

    private void setId(int id) {
        this.id = id;
    }

    private void setName(String name) {
        this.name = name;
    }

    private void setProfileStatusModel(ProfileStatusModel profileStatusModel) {
        this.profileStatusModel = profileStatusModel;
    }

    private void setProfileUri(String profileUri) {
        this.profileUri = profileUri;
    }

    private void setProfileVideoUrlSquare(String profileVideoUrlSquare) {
        this.profileVideoUrlSquare = profileVideoUrlSquare;
    }

    private void setProfileVideoUrlSquareMicroSmall(String profileVideoUrlSquareMicroSmall) {
        this.profileVideoUrlSquareMicroSmall = profileVideoUrlSquareMicroSmall;
    }

    private void setProfileVideoUrlSquareSmall(String profileVideoUrlSquareSmall) {
        this.profileVideoUrlSquareSmall = profileVideoUrlSquareSmall;
    }

    private void setUriSearchable(boolean uriSearchable) {
        this.uriSearchable = uriSearchable;
    }

    /**
     * Overwrites displayId with the given value without any format check, so getDisplayId returns
     * it afterwards.
     */
    public void changeEmail(String email) {
        displayId = email;
    }

    /**
     * Builds the text by concatenation. Null strings print as 'null' inside quotes, enums print by
     * constant name (for example FRIEND, not the code "F"), and nested models use their own
     * toString.
     */
    @Override
    public String toString() {
        return "AccountModel{" +
                "id=" + id +
                ", hashedAccountId='" + hashedAccountId + '\'' +
                ", displayName='" + displayName + '\'' +
                ", name='" + name + '\'' +
                ", profileStatusModel=" + profileStatusModel +
                ", displayId='" + displayId + '\'' +
                ", birthday='" + birthday + '\'' +
                ", birthType='" + birthType + '\'' +
                ", profileThumbnailUrl='" + profileThumbnailUrl + '\'' +
                ", profileImageUrl='" + profileImageUrl + '\'' +
                ", profileVideoUrlSquare='" + profileVideoUrlSquare + '\'' +
                ", profileVideoUrlSquareSmall='" + profileVideoUrlSquareSmall + '\'' +
                ", profileVideoUrlSquareMicroSmall='" + profileVideoUrlSquareMicroSmall + '\'' +
                ", bgImageUrl='" + bgImageUrl + '\'' +
                ", activityCount=" + activityCount +
                ", friendCount=" + friendCount +
                ", followerCount=" + followerCount +
                ", defaultBgId=" + defaultBgId +
                ", profileUri='" + profileUri + '\'' +
                ", uriSearchable=" + uriSearchable +
                ", type='" + type + '\'' +
                ", needVerify=" + needVerify +
                ", commentAllWritable=" + commentAllWritable +
                ", sharable=" + sharable +
                ", channelObject=" + channelObject +
                ", locationAgreed=" + locationAgreed +
                ", birthAgreed=" + birthAgreed +
                ", allowEventsAgreed=" + allowEventsAgreed +
                ", talkBirthdayActive=" + talkBirthdayActive +
                ", defaultProfileImage=" + defaultProfileImage +
                ", contentSearchable=" + contentSearchable +
                ", permalink='" + permalink + '\'' +
                ", messageAllSendable=" + messageAllSendable +
                ", messageActive=" + messageActive +
                ", birthLeapType=" + birthLeapType +
                ", exposeFriendPermission='" + exposeFriendPermission + '\'' +
                ", exposeFolloweePermission='" + exposeFolloweePermission + '\'' +
                ", exposeBookmarkPermission='" + exposeBookmarkPermission + '\'' +
                ", genderPermission='" + genderPermission + '\'' +
                ", birthPermission='" + birthPermission + '\'' +
                ", allowFollowing=" + allowFollowing +
                ", allowRecommendFriend=" + allowRecommendFriend +
                ", friendAcceptLevel=" + friendAcceptLevel +
                ", showHighlightBestFriends=" + showHighlightBestFriends +
                ", showHighlightKeywords=" + showHighlightKeywords +
                ", showHighlightVisitCounter=" + showHighlightVisitCounter +
                ", showHighlightZodiacSign=" + showHighlightZodiacSign +
                ", highlightVisitCounterPermission='" + highlightVisitCounterPermission + '\'' +
                ", highlightKeywordsPermission='" + highlightKeywordsPermission + '\'' +
                ", highlightZodiacSignPermission='" + highlightZodiacSignPermission + '\'' +
                ", isTalkUser=" + isTalkUser +
                ", emotionNotificationSetting=" + emotionNotificationSetting +
                ", commentNotificationSetting=" + commentNotificationSetting +
                ", commentLikeNotificationSetting=" + commentLikeNotificationSetting +
                ", shareNotificationSetting=" + shareNotificationSetting +
                ", requestFriendNotificationEnabled=" + requestFriendNotificationEnabled +
                ", followNewsNotificationEnabled=" + followNewsNotificationEnabled +
                ", messageNotificationEnabled=" + messageNotificationEnabled +
                ", concernFriendNotificationEnabled=" + concernFriendNotificationEnabled +
                ", birthdayNotificationEnabled=" + birthdayNotificationEnabled +
                ", recommendContentsEnabled=" + recommendContentsEnabled +
                ", isAlertNotification=" + isAlertNotification +
                ", dormant=" + dormant +
                ", classes=" + classes +
                ", blocked=" + blocked +
                ", talkBirthdaySyncEnabled=" + talkBirthdaySyncEnabled +
                ", bizInfoActive=" + bizInfoActive +
                '}';
    }

    /**
     * When Gson uses this for AccountModel, parsing goes through create, so Gson-built models get
     * the same defaults and preference fallbacks as models built from org.json.
     */
    public static class Deserializer implements JsonDeserializer<AccountModel> {

        @Override
        public AccountModel deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
            JSONObject jsonObject;
            try {
                // Serialises the Gson tree back to text and parses it with org.json. This throws
                // JSONException when the element is not a JSON object, for example an array, a
                // primitive or JsonNull, whose text is null.
                jsonObject = new JSONObject(json.toString());
            } catch (JSONException e) {
                // Reports a new RuntimeException that does not carry the original exception as its
                // cause, then carries on with an empty object rather than returning null.
                DiagnosticsReporter.logException(new RuntimeException("AccountModel deserialize failed"));
                jsonObject = new JSONObject();
            }
            // Because of the empty-object fallback, a failed parse still gives a populated model:
            // true-defaulted flags on, push settings taken from preferences and classes empty.
            return AccountModel.create(jsonObject);
        }
    }
}
