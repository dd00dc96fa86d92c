/*
 * Turns one feed activity from server JSON into a mutable model and answers the feed UI's
 * questions about it: which layout type and sub type to use, which images, icons and time labels
 * to show, who may comment and which feedback options apply. A model is built in one pass by the
 * JSON constructor, reached through create, createList or the Gson Deserializer. Enum fields parse
 * leniently to UNKNOWN or DEFAULT, and getActivitySubType then reports any UNKNOWN field as an
 * UNKNOWN sub type. Formatted creation times are computed lazily from createdAt and cached in
 * fields. merge copies a newer copy's state onto this instance in place, and toWriteArticleModel
 * turns the post back into editor components.
 */
package com.kakao.story.data.model;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.kakao.story.R;
import com.kakao.story.android.application.GlobalApplication;
import com.kakao.story.data.SelectedPartialFriends;
import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.data.loader.MediaItem;
import com.kakao.story.data.model.posting.MediaComponent;
import com.kakao.story.data.model.posting.MusicComponent;
import com.kakao.story.data.model.posting.ScrapComponent;
import com.kakao.story.data.model.posting.ShareArticleComponent;
import com.kakao.story.data.preferences.AppConfigPreference;
import com.kakao.story.data.response.ActivityModelBanner;
import com.kakao.story.data.response.ApplicationResponse;
import com.kakao.story.data.response.BundledFeedResponse;
import com.kakao.story.data.response.MusicMetaResponse;
import com.kakao.story.media.ImageEditInfo;
import com.kakao.story.util.DateFormatter;
import com.kakao.story.util.DateTextUtils;
import com.kakao.story.util.MediaUtils;
import com.kakao.story.util.StringUtils;
import com.kakao.story.util.UrlUtils;

import app.prefs.AccountPreference;

import app.feed.ActivityFeedManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.daum.mf.imagefilter.FilterId;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.AppLog;
import app.util2.DiagnosticsReporter;
import app.common.PreferenceKeys;

/**
 * Implements the feed-item, link-info, comment-info and share-info interfaces over one set of
 * fields. The verb, actor and application fields are declared further down, next to
 * getFeedItemType, and the JSON constructor fills them like the rest.
 */
public class ActivityModel extends BaseModel implements ActivityFeedManager.FeedItem, UrlUtils.ActivityInfo2, CommentInfoModel, ShareInfoModel {

    /**
     * Activity verb as sent in the JSON verb field. Each constant except UNKNOWN carries its
     * lowercase wire string, and getFeedItemType maps each verb to a layout type.
     */
    public enum Verb {
        POST("post"),
        UPDATE("update"),
        SHARE("share"),
        ADVERTISE("advertise"),
        SUGGEST("suggest"),
        FOLLOW("follow"),
        AGGREGATED("aggregated"),
        CATEGORY_RECOMMEND_CHANNEL("category_recommend_channel"), // 채널추천 피드
        FEATURE_GUIDE("feature_guide"),
        BUNDLED_FEED("bundled_feed"), // 묶음 피드
        OPERATOR("operator"),
        BIZBOARD("bizboard"),
        STORY_BOX("story_box"),
        UNKNOWN;

        /**
         * Wire string for the constant; it stays null for UNKNOWN, which uses the no-argument
         * constructor.
         */
        private String verb;

        Verb() {
        }

        Verb(String verb) {
            this.verb = verb;
        }

        public String value() {
            return verb;
        }

        /**
         * Matches case-insensitively, so "Share" and "SHARE" both return SHARE. UNKNOWN is skipped
         * because its value() is null and calling equalsIgnoreCase on it would throw. A null or
         * empty input matches no constant and returns UNKNOWN.
         */
        public static Verb parse(String value) {
            for (Verb verb : Verb.values()) {
                if (verb != UNKNOWN) {
                    if (verb.value().equalsIgnoreCase(value)) {
                        return verb;
                    }
                }
            }

            return UNKNOWN;
        }
    }

    /**
     * Shape of an activity's attached content. The SerializedName annotations give Gson the same
     * wire strings for models that Gson reads directly, while the JSON constructor goes through
     * parse.
     */
    public enum MediaType {
        @com.google.gson.annotations.SerializedName("activity")ACTIVITY("activity"),
        @com.google.gson.annotations.SerializedName("text")TEXT("text"),
        @com.google.gson.annotations.SerializedName("image")IMAGE("image"),
        @com.google.gson.annotations.SerializedName("scrap")SCRAP("scrap"),
        @com.google.gson.annotations.SerializedName("richscrap")RICHSCRAP("richscrap"),
        @com.google.gson.annotations.SerializedName("video")VIDEO("video"),
        @com.google.gson.annotations.SerializedName("mixed")MIXED("mixed"),

        UNKNOWN;

        private String mediaType;

        MediaType() {
        }

        MediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public String value() {
            return mediaType;
        }

        /**
         * Same matching as Verb.parse: case-insensitive, with UNKNOWN skipped because its value is
         * null, and no match returns UNKNOWN. The constructor never passes a missing or JSON-null
         * media_type here; that case becomes TEXT instead.
         */
        public static MediaType parse(String value) {
            for (MediaType mediaType : MediaType.values()) {
                if (mediaType != UNKNOWN) {
                    if (mediaType.value().equalsIgnoreCase(value)) {
                        return mediaType;
                    }
                }
            }

            return UNKNOWN;
        }

    }

    /**
     * Visibility of an activity: a one-letter wire code, plus a string resource and two drawable
     * resources used to show it. UNKNOWN has no code and keeps zero for all three resource ids.
     */
    public enum Permission {

        @com.google.gson.annotations.SerializedName("A") PUBLIC("A", R.string.permission_public, R.drawable.ico_badge_all_m, R.drawable.ico_highlligt_all),
        @com.google.gson.annotations.SerializedName("F") FRIEND_ONLY("F", R.string.permission_friends, R.drawable.ico_badge_friend_m, R.drawable.ico_highlight_friend),
        @com.google.gson.annotations.SerializedName("P") PARTIAL("P", R.string.permission_partial, R.drawable.ico_badge_bestfriend_m, R.drawable.ico_highlight_choice),
        @com.google.gson.annotations.SerializedName("M") ME("M", R.string.permission_private, R.drawable.ico_badge_secret_m, R.drawable.ico_highlight_private),
        UNKNOWN;

        private String permission;
        private int permissionStringId;
        private int permissionImageId;
        private int permissionHighlightImageId;

        Permission() {
        }

        Permission(String permission, int permissionStringId, int permissionImageId, int permissionHighlightImageId) {
            this.permission = permission;
            this.permissionStringId = permissionStringId;
            this.permissionImageId = permissionImageId;
            this.permissionHighlightImageId = permissionHighlightImageId;
        }

        public String value() {
            return permission;
        }

        /**
         * A missing permission arrives here as an empty string and yields UNKNOWN. That in turn
         * makes isUnknownType true, so the activity's sub type becomes UNKNOWN.
         */
        public static Permission parse(String value) {
            for (Permission permission : Permission.values()) {
                if (permission != UNKNOWN) {
                    if (permission.value().equalsIgnoreCase(value)) {
                        return permission;
                    }
                }
            }

            return UNKNOWN;
        }

        public int getPermissionStringId() {
            return permissionStringId;
        }

        public int getPermissionImageId() {
            return permissionImageId;
        }

        public int getPermissionHighlightImageId(){ return permissionHighlightImageId;}

        public boolean isPublic() {
            return Permission.PUBLIC.equals(this);
        }

        public boolean isFriendsOnly() {
            return Permission.FRIEND_ONLY.equals(this);
        }

        public boolean isPartial() {
            return Permission.PARTIAL.equals(this);
        }

        public boolean isMe() {
            return Permission.ME.equals(this);
        }
    }

    /**
     * Server feed classification read from feed_type. It decides which feedback list
     * getFeedbackModels offers and whether hasTitleForFeedLayoutType is true.
     */
    public enum FeedType {
        REACTION_FEED("reaction_feed"),
        SYMPATHY("sympathy"),
        DEFAULT;

        private String feedType;

        FeedType() {
        }

        FeedType(final String value) {
            feedType = value;
        }

        public String value() {
            return feedType;
        }

        /**
         * DEFAULT is skipped in the loop because its value is null. Any unrecognised string,
         * including the empty string that a missing key gives, returns DEFAULT.
         */
        public static FeedType parse(String value) {
            for(FeedType feedType : FeedType.values()) {
                if (feedType != DEFAULT && feedType.value().equalsIgnoreCase(value)) {
                    return feedType;
                }
            }

            return DEFAULT;
        }
    }
    /**
     * Gson hook that builds an ActivityModel through the org.json constructor instead of
     * reflecting over its fields. The Gson tree is written back to text and parsed again as a
     * JSONObject.
     */
    public static class Deserializer implements JsonDeserializer<ActivityModel> {
        @Override
        public ActivityModel deserialize(final JsonElement json, final Type typeOfT,
                                         final JsonDeserializationContext context)  {

            JSONObject jsonObject = null;
            // If parsing fails, the exception is reported and jsonObject stays null. create then
            // returns null, so the caller gets null rather than a partly filled model.
            try {
                jsonObject = new JSONObject(json.toString());
            } catch(JSONException e) {
                DiagnosticsReporter.logException(e);
            }
            return ActivityModel.create( jsonObject );
        }
    }
    
    /**
     * Returns null, not an empty list, when the array itself is null.
     */
    public static List<ActivityModel> createList(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        
        List<ActivityModel> activities = new ArrayList<ActivityModel>();

        final int length = jsonArray.length();
        // An entry that is not a JSON object gives null from optJSONObject and therefore a null
        // element. The result keeps the array's length and positions, so callers iterating it may
        // meet nulls.
        for (int i = 0; i < length; ++i) {
            JSONObject jsonObj = jsonArray.optJSONObject(i);
            ActivityModel model = ActivityModel.create(jsonObj);
            activities.add(model);
        }

        return activities;
    }

    /**
     * Returns null for a null object. Otherwise it always builds through the JSON constructor.
     */
    public static ActivityModel create(JSONObject model) {
        if (model == null) {
            return null;
        }
        return new ActivityModel(model);
    }

    /**
     * Filter used by getCommentWriters. It returns true, meaning "leave this profile out", for the
     * signed-in account, for a profile with an empty display name, and for an official profile.
     * The argument must be non-null, because its getters are called directly.
     */
    private boolean exceptProfileModel(ProfileModel profileModel) {
        if(AccountPreference.Companion.isAccountId(profileModel.getId()) ||
                TextUtils.isEmpty(profileModel.getDisplayName()) ||
                profileModel.isOfficialType()){
            return true;
        }
        return false;
    }

    /**
     * True when any parsed enum fell back to UNKNOWN, or when an embedded object exists with an
     * UNKNOWN object type. A null object does not count as unknown. getActivitySubType checks this
     * after the blinded case.
     */
    private boolean isUnknownType() {
        if (this.verb == Verb.UNKNOWN ||
                this.permission == Permission.UNKNOWN ||
                this.mediaType == MediaType.UNKNOWN ||
                (this.object != null && this.object.getObjectType() == EmbeddedObject.ObjectType.UNKNOWN)) {
            return true;
        }
        return false;
    }

    /**
     * Not read from JSON. It is set only through setMaxPermission, takes part in equals and
     * hashCode, and merge does not copy it.
     */
    private int maxPermission = 0;

    private String bundledFeedId;
    private String bundledId;
    private String adUnitId;
    private String adUnitIdNa;
    private String content;
    private String id;
    private String feedId;

    private String activityTitle;
    private MediaType mediaType;
    private String createdAt;
    private String updatedAt;
    /**
     * Null rather than an empty string when the key is absent, because optString is given a null
     * fallback. createdAt and updatedAt fall back to empty strings instead.
     */
    private String contentUpdatedAt;
    private String createdAtForMyStory;
    /**
     * These transient caches are filled on first use by their getters and are left out of Java and
     * Gson serialization. createdAtForMyStory and createdAtTime are also caches but are not
     * transient.
     */
    private transient String createdAtForFeed;
    private transient String createdAtForDetail;
    private transient String createdAtForDescription;
    private String createdAtTime;//시간만
    private int commentCount;
    private int likeCount;
    private String sid;
    private List<CommentModel> comments;
    private int withTagCount;
    private List<WithTagModel> closestWithTags;
    private boolean withMe;
    private List<LikeModel> likesAndShares;
    private boolean liked;
    private LikeModel likedEmotion;
    private Permission permission;
    private boolean hasUnreadReaction;
    private boolean blinded;
    private ProfileModel follower;
    private ScrapModel scrap;
    private List<Media> media;

    private EmbeddedObject object;
    /**
     * Derived in the constructor (SHARE verb with ACTIVITY media type) and copied by merge. It is
     * never read from JSON directly.
     */
    private transient boolean sharedArticle = false;
    private boolean sharable;
    private boolean modifiable;
    private int shareCount;
    /**
     * Computed from the signed-in account id and the actor id in the constructor. It stays false
     * when there is no actor.
     */
    private transient boolean isMyArticle = false;
    private boolean plusSubscribed;
    /**
     * Records whether plus_subscribed was present at all, so a missing key can be told apart from
     * an explicit false in plusSubscribed.
     */
    private transient boolean hasPlusSubscribed = false;
    private transient boolean isFavoriteRecommendedChannelOpen = false;
    /**
     * Starts as false here, but the constructor reads it with a default of true, so a parsed
     * activity without the key allows comments from everyone.
     */
    private boolean commentAllWritable = false;
    private List<ProfileModel> shareFriends;
    private List<DecoratorModel> actiongraphDecorators;
    private List<DecoratorModel> subTitleDecorators;
    private List<DecoratorModel> titleDecorators;
    private List<DecoratorModel> contentDecorators;
    private List<DecoratorModel> mergeActivityDecorators;
    private String permalink;
    private String summary;
    private transient boolean isEndOfComments = false;
    private LocationTagModel locationTag;
    private boolean bookmarked;
    private boolean deletable;
    private boolean downloadable;
    private List<CommentModel> latestComments;
    private Call2ActionModel call2Action;
    private boolean showGift;
    private boolean pinned = false;
    private TimehopModel timehop;
    private int allowedFriendsCount = 0;
    private ArrayList<Integer> allowedProfileIds;
    /**
     * Public and also assigned in the constructor after media is built. The -1 initial value only
     * survives on instances made with the no-argument constructor.
     */
    public int mediaThumbnailIndex = -1;
    public boolean isSuggestedFeedItemTarget = true;
    /**
     * The bundled-feed fields are never read from JSON. Callers set them through setters, and
     * merge leaves them unchanged.
     */
    private boolean isBundledFeed = false; // 묶음 피드 여부
    private boolean isBundledFeedItemLast = false;
    private boolean isBundledFeedItem = false;  // 묶음 피드 내 피드 아이템

    private int bundledFeedTotalCount = 0;  // 총 카운트
    private int bundledFeedMoreCount= 2;  // 더보기 카운트
    private boolean isBundledFeedMore = false;
    private boolean isActivityDeleted = false;
    private boolean popularVideo = false;
    private String titleText = null;
    private String title = null;

    private boolean sympathized;
    private int sympathyCount;
    private String iid;
    private List<AdFeedbackModel> feedFeedbacks;
    private boolean pushMute;
    private ArrayList<RecentFriendInfo> recentFriends;
    private AttendanceModel attendances;
    private FavoriteCategoryRecommendModel channels;
    private ProfileUpdateModel profileUpdate;
    private FeatureGuideModel featureGuide;
    private boolean isMustRead;

    private List<ActivityModelBanner> banner;
    private String generatorType;
    private String generatorDataName;

    private SuggestedHashTag suggestedHashTag;
    private WeatherDataModel weatherData;
    private FollowUiInfo followUiInfo;
    private FeedType feedType;
    private WriteEventModel thirdPartyEventResult;
    private BundledFeedResponse bundledFeed;
    private List<ActorActivityModel> actorActivities;
    private String iconUrl = null;

    private String actionTitle = null;
    private String actionUrl = null;
    private List<StoryBoxItem> storyBoxItems;

    /**
     * Reads every field from one JSON object with opt* accessors, so a missing key yields a
     * default (empty string, 0, false or null) instead of an exception. The order of some steps
     * matters, as noted below. A null argument returns at once and leaves the same empty model as
     * the no-argument constructor.
     */
    public ActivityModel(JSONObject json) {
        if (json == null) {
            return;
        }

        id = json.optString("id");

        // feedId is set only when the key exists, so an absent key leaves it null rather than an
        // empty string.
        if (json.has("feed_id")) {
            feedId = json.optString("feed_id");
        }
        adUnitId = json.optString("ad_unit_id");
        adUnitIdNa = json.optString("ad_unit_id_na");
        // actor is parsed before likedEmotion and isMyArticle, both of which read it further down.
        actor = ProfileModel.create(json.optJSONObject("actor"));
        follower = ProfileModel.create(json.optJSONObject("follower"));
        verb = Verb.parse(json.optString("verb"));
        activityTitle = json.optString("activity_title");
        // Both an absent key and a JSON null give a null content. An empty string stays empty,
        // which hasContentText treats the same as null.
        content = json.has("content") && !json.isNull("content") ? json.optString("content", null) : null;
        // isNull is also true for a missing key, so a missing or null media_type becomes TEXT. Any
        // other unmatched string becomes UNKNOWN.
        mediaType = json.isNull("media_type") ? MediaType.TEXT : MediaType.parse(json.optString("media_type"));
        createdAt = json.optString("created_at");
        updatedAt = json.optString("updated_at");
        contentUpdatedAt = json.optString("content_updated_at", null);
        commentCount = json.optInt("comment_count");
        likeCount = json.optInt("like_count");
        sid = json.optString("sid");
        // sid must already be set here, because each comment list is built with it. The same
        // applies to latestComments below.
        comments = CommentModel.createList(json.optJSONArray("comments"), sid);
        withTagCount = json.optInt("with_tag_count");
        closestWithTags = WithTagModel.Companion.createList(json.optJSONArray("closest_with_tags"));
        withMe = json.optBoolean("with_me");
        likesAndShares = LikeModel.createList(json.optJSONArray("likes_and_shares"));
        liked = json.optBoolean("liked");
        // likedEmotion pairs the actor with the parsed emotion type only when liked is true;
        // otherwise it stays null.
        if (liked) {
            likedEmotion = LikeModel.create(this.actor, LikeModel.Type.parse(json.optString("liked_emotion")));
        }
        permission = Permission.parse(json.optString("permission"));
        hasUnreadReaction = json.optBoolean("has_unread_reaction");
        blinded = json.optBoolean("blinded");
        // application is set through Gson only when the key holds an object, so it stays null
        // otherwise.
        JSONObject appJson = json.optJSONObject("application");
        if (appJson != null) {
            application = JsonHelper.gson.fromJson(appJson.toString(), ApplicationResponse.class);
        }
        scrap = ScrapModel.Companion.create(json.optJSONObject("scrap"));

        // media always starts as an empty list, so later code that reads getMedia().size() on a
        // parsed model does not meet null.
        media = new ArrayList<Media>(0);
        if (json.has("media")) {
            JSONArray mediaArray = json.optJSONArray("media");
            // Only IMAGE, VIDEO and MIXED fill the list; for every other media type, any media
            // array is ignored. Image and mixed items receive the activity id and their position,
            // which is why id is parsed before this block.
            if (mediaType == MediaType.IMAGE) {
                for (int i = 0; i < mediaArray.length(); i++) {
                    media.add(ImageMediaModel.create(id, i, mediaArray.optJSONObject(i)));
                }
            } else if (mediaType == MediaType.VIDEO) {
                for (int i = 0; i < mediaArray.length(); i++) {
                    media.add(VideoMediaModel.create(mediaArray.optJSONObject(i)));
                }
            } else if (mediaType == MediaType.MIXED) {
                for (int i = 0; i < mediaArray.length(); i++) {
                    media.add(MixedMediaModelBuilder.Companion.create(id, i, mediaArray.optJSONObject(i)));
                }
            }
        }

        object = ArticleObjectFactory.createObject(json.optJSONObject("object"));

        // A share whose media type is ACTIVITY embeds another activity. getActivitySubType and
        // toWriteArticleModel then read that activity through object.
        if (verb == Verb.SHARE && mediaType == MediaType.ACTIVITY) {
            sharedArticle = true;
        }
        sharable = json.optBoolean("sharable");
        // The second argument makes a missing key count as true, so a parsed activity without the
        // key lets everyone comment.
        commentAllWritable = json.optBoolean("comment_all_writable", true);
        modifiable = json.optBoolean("modifiable");
        shareCount = json.optInt("share_count");
        // Must be read with has before optBoolean. optBoolean alone cannot tell a missing key from
        // false.
        hasPlusSubscribed = json.has("plus_subscribed");
        plusSubscribed = json.optBoolean("plus_subscribed");
        shareFriends = ProfileModel.createList(json.optJSONArray("share_friends"));
        // Compares the stored account id with the actor's id. It stays false when there is no
        // actor, and it is not re-evaluated if the account changes later.
        if (actor != null) {
            isMyArticle = AccountPreference.Companion.getInstance().getAccount().getId() == actor.getId();
        }
        actiongraphDecorators = DecoratorModel.createList(json.optJSONArray("actiongraph_decorators"));
        subTitleDecorators = DecoratorModel.createList(json.optJSONArray("sub_title_decorators"));
        titleDecorators = DecoratorModel.createList(json.optJSONArray("title_decorators"));
        contentDecorators = DecoratorModel.createList(json.optJSONArray("content_decorators"));
        permalink = json.optString("permalink");
        summary = json.optString("summary");

        JSONObject locationTagObject = json.optJSONObject("location_tag");
        if (locationTagObject != null) {
            locationTag = JsonHelper.gson.fromJson(locationTagObject.toString(), LocationTagModel.class);
        }

        bookmarked = json.optBoolean("bookmarked");
        deletable = json.optBoolean("deletable");
        downloadable = json.optBoolean("downloadable");
        latestComments = CommentModel.createList(json.optJSONArray("latest_comments"), sid);
        // Replaced with an empty list when absent, so latestComments is non-null after parsing.
        // getLatestComments also guards against null for other construction paths.
        if (latestComments == null) {
            latestComments = new ArrayList<CommentModel>();
        }
        call2Action = Call2ActionModel.create(json.optJSONObject("call2action"));
        showGift = json.optBoolean("show_gift");
        pinned = json.optBoolean("pinned");

        JSONObject timehopJsonObject = json.optJSONObject("timehop");
        if (timehopJsonObject != null) {
            timehop = JsonHelper.gson.fromJson(timehopJsonObject.toString(), TimehopModel.class);
        }

        allowedFriendsCount = json.optInt("allowed_friends_count");
        // An absent key leaves allowedProfileIds null. A present array is copied element by
        // element, and an entry that is not a number becomes 0 through optInt.
        JSONArray jsonArray = json.optJSONArray("allowed_profile_ids");
        ArrayList<Integer> allowedProfileIds = null;
        if (jsonArray != null) {
            allowedProfileIds = new ArrayList<>(jsonArray.length());
            for(int i = 0, len = jsonArray.length(); i < len; i++) {
                allowedProfileIds.add(jsonArray.optInt(i));
            }
        }

        this.allowedProfileIds = allowedProfileIds;

        sympathized = json.optBoolean("sympathized");
        sympathyCount = json.optInt("sympathy_count");
        iid = json.optString("iid");

        JSONArray feedFeedbacksJsonArray = json.optJSONArray("feed_feedbacks");
        // Only a non-empty array sets feedFeedbacks. An empty array leaves it null, so
        // hasHideFeedbacksFromServer reports false for it too.
        if(null != feedFeedbacksJsonArray && feedFeedbacksJsonArray.length() > 0) {
            String jsonString = feedFeedbacksJsonArray.toString();
            // The anonymous TypeToken subclass keeps the generic List element type, which erasure
            // would otherwise lose, so Gson builds AdFeedbackModel elements.
            Type type = new com.google.gson.reflect.TypeToken<List<AdFeedbackModel>>(){}.getType();
            feedFeedbacks = JsonHelper.gson.fromJson(jsonString, type);
        }

        pushMute = json.optBoolean("push_mute");
        recentFriends = RecentFriendInfo.createList(json.optJSONArray("recent_friends"));
        attendances = AttendanceModel.create(json.optJSONArray("attendances"));
        JSONArray channelArray = json.optJSONArray("channels");
        // When present, the channel array is parsed with Gson and wrapped in a
        // FavoriteCategoryRecommendModel. Otherwise channels stays null.
        if( channelArray != null ) {
            String jsonString = channelArray.toString();
            Type type = new com.google.gson.reflect.TypeToken<List<ChannelItem>>(){}.getType();
            List<ChannelItem> channels = JsonHelper.gson.fromJson(jsonString, type);
            this.channels = new FavoriteCategoryRecommendModel(channels);
        }
        profileUpdate = ProfileUpdateModel.create(json.optJSONObject("profile_update"));

        JSONObject featureGuideObject = json.optJSONObject("feature_guide");
        if (featureGuideObject != null) {
            featureGuide = JsonHelper.gson.fromJson(featureGuideObject.toString(), FeatureGuideModel.class);
        }
        isMustRead = json.optBoolean("is_must_read");

        JSONObject suggestHashTagJsonObject = json.optJSONObject("suggest_hashtag");
        if (suggestHashTagJsonObject != null) {
            suggestedHashTag = JsonHelper.gson.fromJson(suggestHashTagJsonObject.toString(), SuggestedHashTag.class);
        }

        JSONArray bannerJsonArray =  json.optJSONArray("banner");
        if( bannerJsonArray != null ) {
            String jsonString = bannerJsonArray.toString();
            Type type = new com.google.gson.reflect.TypeToken<List<ActivityModelBanner>>() {
            }.getType();

            banner = JsonHelper.gson.fromJson(jsonString, type);
        }

        // The index is clamped against the media just built. With 3 items and index 5, it becomes
        // 0; with 3 items and index 1, it stays 1. With zero or one item it is forced to 0. A
        // negative index with several items, such as the -1 default, passes through unchanged.
        mediaThumbnailIndex = json.optInt("media_thumbnail_index", -1);
        if (media != null && media.size() > 1) {
            // 썸네일 이미지 인덱스가 미디어 리스트 사이즈 이상이면 썸네일을 0으로 고친다.
            if (mediaThumbnailIndex >= media.size()) {
                mediaThumbnailIndex = 0;
            }
        } else if (media == null || media.size() <= 1) {
            mediaThumbnailIndex = 0;
        }
        this.generatorType = json.optString("generator_type");
        // Only the name field of generator_data is kept. It stays null when generator_data is
        // absent or not an object.
        if( json.optJSONObject("generator_data") != null) {
            this.generatorDataName = json.optJSONObject("generator_data").optString("name");
        }

        // optString returns a nested object as its JSON text, which Gson then parses into the
        // weather model.
        this.weatherData = JsonHelper.gson.fromJson(json.optString("weather_data"), WeatherDataModel.class);

        final JSONObject followUiInfoJsonObject = json.optJSONObject("follow_ui_info");
        if (followUiInfoJsonObject != null) {
            followUiInfo = JsonHelper.gson.fromJson(followUiInfoJsonObject.toString(), FollowUiInfo.class);
        }

        feedType = FeedType.parse(json.optString("feed_type"));

        final JSONObject bundledFeedObject = json.optJSONObject("bundled_feed");
        if (null != bundledFeedObject) {
            bundledFeed = JsonHelper.gson.fromJson(bundledFeedObject.toString(), BundledFeedResponse.class);
        }
        // Read from the deleted key with false as default, and exposed through isActivityDeleted.
        isActivityDeleted = json.optBoolean("deleted",false);

        JSONObject writeEventModelObj = json.optJSONObject("third_party_event_result");
        if(null != writeEventModelObj) {
            thirdPartyEventResult = JsonHelper.gson.fromJson(writeEventModelObj.toString(), WriteEventModel.class);
        }

        // Both use optString without a fallback, so an absent key gives an empty string, not the
        // null these fields start with.
        titleText = json.optString("title_text");
        title = json.optString("title");

        JSONArray actorActivitiesArray = json.optJSONArray("actor_activities");
        if (null != actorActivitiesArray && actorActivitiesArray.length() > 0) {
            Type type = new com.google.gson.reflect.TypeToken<List<ActorActivityModel>>(){}.getType();
            actorActivities = JsonHelper.gson.fromJson(actorActivitiesArray.toString(), type);
        }
        iconUrl = json.optString("icon_url");
        actionTitle = json.optString("action_title");
        actionUrl = json.optString("action_url");

        // Last step of parsing. The story-box list is used by the STORY_BOX verb layout.
        storyBoxItems = StoryBoxItem.createList(json.optJSONArray("story_box_items"));
    }

    /**
     * Converts each media item into an editor component. The component type is chosen from the
     * item's MIME type rather than from mediaType, so a mixed post yields image, GIF and video
     * components in their original order. Each element is cast to MediaModel and then to the
     * concrete model that matches its MIME class, so the list must hold those types.
     */
    private void setMediaComponent(WriteArticleModel component){
        for(Media mediaI : this.media){
            MediaUtils.MediaType2 mediaType = MediaUtils.getMediaType(((MediaModel) mediaI).getMimeType());
            MediaComponent mediaComponent = null;
            switch (mediaType) {
                case IMAGE:
                    // A still image gets an ImageEditInfo with the ORIGINAL filter, built from its
                    // URI and preprocessed path. GIFs below get no edit info.
                    MediaItem imageItem = getImageMediaItem((ImageMediaModel)mediaI);
                    ImageEditInfo imageInfo = new ImageEditInfo(imageItem.getUri(), FilterId.ORIGINAL, imageItem.preprocessedPath);
                    mediaComponent = new MediaComponent.ImageComponent(component.getId(), imageItem, imageInfo);
                    break;
                case GIF:
                    MediaItem gifItem = getImageMediaItem((ImageMediaModel)mediaI);
                    mediaComponent = new MediaComponent.GifComponent(component.getId(), gifItem);
                    break;
                case VIDEO:
                    MediaItem videoItem = getVideoMediaItem((VideoMediaModel)mediaI);
                    VideoEditInfo videoInfo = VideoEditInfo.createVideoEditInfo(videoItem.getUri());
                    mediaComponent = new MediaComponent.VideoComponent(component.getId(), videoItem, videoInfo);
                    break;
                default:
                    break;
            }
            component.addComponent(mediaComponent);
        }
    }

    /**
     * Wraps a remote image as a MediaItem for the editor. The original URL is used as the path and
     * the thumbnail URL as the thumbnail, and the caption text is carried over.
     */
    private MediaItem getImageMediaItem(ImageMediaModel mediaModel) {
        String mimeType = mediaModel.getMimeType();
        String originUrl = mediaModel.getUrl();
        String thumbUrl = mediaModel.getThumbnailUrl();
        MediaItem mediaItem = new MediaItem(0L, originUrl, thumbUrl, 0, 0L, mimeType, 0, 131033);
        mediaItem.caption = mediaModel.getCaptionText();
        return mediaItem;
    }

    /**
     * Like getImageMediaItem, but uses the high-quality URL, passes the real duration and marks
     * the MIME type as generic video.
     */
    private MediaItem getVideoMediaItem(VideoMediaModel mediaModel) {
        String hqUrl = mediaModel.getUrlHq();
        String thumbUrl = mediaModel.getThumbnailUrl();
        long duration = mediaModel.getDuration();
        MediaItem mediaItem = new MediaItem(0L, hqUrl, thumbUrl, 0, duration, "video/*", 0, 131017);
        mediaItem.caption = mediaModel.getCaptionText();
        return mediaItem;
    }

    public FollowUiInfo getFollowUiInfo() {
        return followUiInfo;
    }

    /**
     * Returns a relative or absolute label for the feed and caches it in a transient field. The
     * cached text is computed once and is not refreshed as time passes or when merge replaces
     * createdAt.
     */
    public String getCreatedAtForFeed() {
        if(createdAtForFeed != null) {
            return createdAtForFeed;
        }

        // An empty or unparsable timestamp is cached as an empty string, so the parse is not
        // retried on later calls.
        if (StringUtils.isEmpty(createdAt)) {
            createdAtForFeed = "";
            return "";
        }

        Time time = new Time();
        try {
            time.parse3339(createdAt);
        } catch (Exception e) {
            createdAtForFeed = "";
            return "";
        }
        long currentTimeMillis = System.currentTimeMillis();
        long createdTimeMillis = time.toMillis(false);
        // The absolute value makes a timestamp slightly in the future fall into the same
        // short-range branches as a past one.
        long diff = Math.abs(currentTimeMillis - createdTimeMillis);
        String formattedString;

        if (diff < DateUtils.HOUR_IN_MILLIS) { // 1시간 이내
            long minute = diff / DateUtils.MINUTE_IN_MILLIS;
            // Under one minute, the time is moved back to exactly one minute ago so the label
            // reads as one minute. For example, 30 seconds ago gives minute 0 and is shown as one
            // minute; 25 minutes ago is formatted as is.
            if (minute <= 0) {
                // 0, 이하의 분수는 접두사로 표시하지 않고 1분 +로 표시한다.
                createdTimeMillis = currentTimeMillis - DateUtils.MINUTE_IN_MILLIS;
                formattedString = DateTextUtils.formatRelativeTimeSpan(createdTimeMillis);
            } else {
                formattedString = DateTextUtils.formatRelativeTimeSpan(createdTimeMillis);
            }
        } else if (diff <= DateUtils.HOUR_IN_MILLIS * 3) {
            // 1시간 이상 ~ 3시간 이내
            formattedString = DateTextUtils.formatRelativeTimeSpan(createdTimeMillis);
        } else if (DateUtils.isToday(createdTimeMillis)) {
            // Older than three hours but still today: only the clock time is shown, in 12-hour
            // form with an abbreviated AM/PM marker.
            formattedString = DateUtils.formatDateRange(null, createdTimeMillis, createdTimeMillis, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_12HOUR | DateUtils.FORMAT_CAP_AMPM | DateUtils.FORMAT_ABBREV_TIME);
        } else if (time.year == Calendar.getInstance().get(Calendar.YEAR)) {
            // Earlier in the current year: month and day are shown as "MM.dd". The year comes from
            // the parsed Time, compared with the device calendar.
            Date createDate = new Date(createdTimeMillis);
            formattedString = DateFormatter.Companion.getDefaultDateFormatter("MM.dd", null).format(createDate);
        } else {
            // Any other year falls back to the full-date format.
            formattedString = DateTextUtils.formatFullDate(createdTimeMillis);
        }

        createdAtForFeed = formattedString;
        return formattedString;
    }

    /**
     * Uncached, unlike the feed label. It returns the full date for the parsed time, or an empty
     * string when createdAt is empty or unparsable.
     */
    public String getCreatedAtForTimeHop() {
        if (StringUtils.isEmpty(createdAt)) {
            return "";
        }
        Time time = new Time();
        try {
            time.parse3339(createdAt);
        } catch (Exception e) {
            return "";
        }
        long millis = time.toMillis(false);
        return DateTextUtils.formatFullDate(millis);
    }

    /**
     * Formatting is delegated to DateTextUtils.formatShortDate. A null result is not cached and is
     * recomputed on the next call.
     */
    public String getCreatedAtForMyStory() {
        if(createdAtForMyStory != null) {
            return createdAtForMyStory;
        }

        return createdAtForMyStory = DateTextUtils.formatShortDate(this.createdAt);
    }

    // ah:mm
    public String getCreatedAtTime() {
        // Formats only the time of day and caches it. An empty or unparsable createdAt is cached
        // as an empty string.
        if(createdAtTime != null) {
            return createdAtTime;
        }

        // This local variable shadows the field of the same name; the field is assigned only
        // through this.createdAtTime.
        String createdAtTime = "";

        if (StringUtils.isEmpty(this.createdAt)) {
            return this.createdAtTime = createdAtTime;
        }

        Date date;
        Time time = new Time();
        try {
            time.parse3339(this.createdAt);
        } catch (Exception e) {
            return this.createdAtTime = createdAtTime;
        }

        long millis = time.toMillis(false);
        date = new Date(millis);
        // Pattern "ah:mm" puts the AM/PM marker directly before the hour and minutes, with no
        // space between them.
        DateFormatter fomatter = DateFormatter.Companion.getDefaultDateFormatter("ah:mm", null);
        createdAtTime = fomatter.format(date);

        this.createdAtTime = createdAtTime;
        return createdAtTime;
    }

    //yyyy.MM.dd a h:mm
    public String getCreatedAtForDetail() {
        // Same parse-and-cache scheme as getCreatedAtTime, but with the full year, month, day and
        // 12-hour time pattern.
        if(createdAtForDetail != null) {
            return createdAtForDetail;
        }

        String format = "yyyy.MM.dd a h:mm";

        String createdAtForDetail = "";

        if (StringUtils.isEmpty(this.createdAt)) {
            return this.createdAtForDetail = createdAtForDetail;
        }

        Date date;
        Time time = new Time();
        try {
            time.parse3339(this.createdAt);
        } catch (Exception e) {
            return this.createdAtForDetail = createdAtForDetail;
        }

        long millis = time.toMillis(false);
        date = new Date(millis);
        DateFormatter fomatter = DateFormatter.Companion.getDefaultDateFormatter(format, null);
        createdAtForDetail = fomatter.format(date);

        this.createdAtForDetail = createdAtForDetail;
        return createdAtForDetail;
    }

    /**
     * Builds the accessibility text for the creation time and caches it. An empty or unparsable
     * createdAt is cached as an empty string.
     */
    public String getCreatedAtForDescription() {
        if(createdAtForDescription != null) {
            return createdAtForDescription;
        }

        String createdAtForDescription = "";

        if (StringUtils.isEmpty(this.createdAt)) {
            return this.createdAtForDescription = createdAtForDescription;
        }

        Date date;
        Time time = new Time();
        try {
            time.parse3339(this.createdAt);
        } catch (Exception e) {
            return this.createdAtForDescription = createdAtForDescription;
        }

        long millis = time.toMillis(false);
        date = new Date(millis);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        // The year is compared with DateTextUtils.currentYear, not with a fresh calendar. A
        // current-year post uses the month-format resource, and any other year uses the
        // date-format resource.
        if (DateTextUtils.currentYear == year) {
            createdAtForDescription = (DateFormatter.Companion
                    .getDefaultDateFormatter(GlobalApplication.getInstance().getString(R.string.ko_talkback_description_month_format), null))
                    .format(date);
        } else {
            createdAtForDescription = (DateFormatter.Companion
                    .getDefaultDateFormatter(GlobalApplication.getInstance().getString(R.string.ko_talkback_description_date_format), null))
                    .format(date);
        }

        this.createdAtForDescription = createdAtForDescription;
        return createdAtForDescription;
    }

    // MM
    public int getCreatedAtMonth(){
        // Returns the month from 1 to 12 by formatting the parsed time as a two-digit "MM" string
        // and parsing it back; for example "09" becomes 9.
        String amonth;
        if (StringUtils.isEmpty(this.createdAt)) {
            amonth = "";
        } else {
            Time time = new Time();
            Date date;
            try {
                time.parse3339(this.createdAt);
            } catch (Exception e) {
                amonth = "";
                return Integer.parseInt(amonth);
            }
            long millis = time.toMillis(false);
            date = new Date(millis);
            amonth = DateFormatter.Companion.getDefaultDateFormatter("MM", null).format(date);
        }

        return Integer.parseInt(amonth);
    }

    // yyyy
    public int getCreatedAtYear(){
        // Same approach as getCreatedAtMonth, but with a four-digit "yyyy" pattern, giving the
        // calendar year as an int.
        String year;
        if (StringUtils.isEmpty(this.createdAt)) {
            year = "";
        } else {
            Time time = new Time();
            Date date;
            try {
                time.parse3339(this.createdAt);
            } catch (Exception e) {
                year = "";
                return Integer.parseInt(year);
            }
            long millis = time.toMillis(false);
            date = new Date(millis);
            year = DateFormatter.Companion.getDefaultDateFormatter("yyyy", null).format(date);
        }

        return Integer.parseInt(year);
    }


    @Override
    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdUnitIdNa() {
        return adUnitIdNa;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * Always -1 for an activity. The comment-info interface uses this value for comment-level
     * items.
     */
    public long getCommentId() { return -1; }

    public String getShortId() {
        return sid;
    }

    public Verb getVerb() {
        return verb;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getActivityShortId() {
        return sid;
    }

    /**
     * Only an official actor yields a channel id, which is the actor's own id. Otherwise,
     * including when there is no actor, it returns 0.
     */
    @Override
    public int getChannelId() {
        if(null != getActor() && getActor().isOfficialType()) {
            return getActor().getId();
        }
        return 0;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getContentUpdatedAt() {
        return contentUpdatedAt;
    }

    public List<Media> getMedia() {
        return media;
    }

    public void setMedia(List<Media> media) {
        this.media = media;
    }

    /**
     * Only the first item is returned, cast to MediaModel. An empty or null list gives null.
     */
    @Override
    public MediaModel getMediaModel() {
        if (media != null && media.size() > 0) {
            return (MediaModel) media.get(0);
        }
        return null;
    }

    @Override
    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<CommentModel> getComments() {
        return comments;
    }

    public void setComments(List<CommentModel> comments) {
        this.comments = comments;
    }

    /**
     * Never returns null: a null field gives a fresh empty list, which is not stored back.
     */
    public List<CommentModel> getLatestComments() {
        if(latestComments != null) return latestComments;
        return new ArrayList<CommentModel>(0);
    }

    public boolean hasUnreadReaction() {
        return hasUnreadReaction;
    }

    public void setHasUnreadReaction(boolean hasUnreadReaction) {
        this.hasUnreadReaction = hasUnreadReaction;
    }

    public int getWithTagCount() {
        return withTagCount;
    }

    public void setWithTagCount(int withTagCount) {
        this.withTagCount = withTagCount;
    }

    public List<WithTagModel> getWithTagRepresentatives() {
        return closestWithTags;
    }

    public void setWithTagRepresentatives(List<WithTagModel> closestWithTags) {
        this.closestWithTags = closestWithTags;
    }

    public boolean isWithMe() {
        return withMe;
    }

    public void setWithMe(boolean withMe) {
        this.withMe = withMe;
    }

    public ApplicationResponse getApplication() {
        return application;
    }

    public void setApplication(ApplicationResponse application) {
        this.application = application;
    }

    @Override
    public boolean isBlinded() {
        return blinded;
    }

    public void setBlinded(boolean blinded) {
        this.blinded = blinded;
    }

    public ScrapModel getScrap() {
        return scrap;
    }

    public void setScrap(ScrapModel scrap) {
        this.scrap = scrap;
    }

    @Override
    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public LikeModel getLikedEmotion() {
        return likedEmotion;
    }

    public void setLikedEmotion(LikeModel likedEmotion) {
        this.likedEmotion = likedEmotion;
    }

    public List<LikeModel> getRecentLikes() {
        return likesAndShares;
    }

    public void setLikesAndShares(List<LikeModel> likesAndShares) {
        this.likesAndShares = likesAndShares;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Picks one preview image URL for sharing. A scrap wins over media even when its image list is
     * empty, and the result is an empty string, not null, when nothing applies.
     */
    @Override
    public String getLink() {
        String result = "";
        if (getScrap() != null) {
            final ArrayList<ScrapModel.Image> images = getScrap().getImage();
            if (images != null && images.size() > 0 && images.get(0) != null) {
                result = images.get(0).getUrl();
            }
        } else if(getMedia().size() > 0) {
            // For an image, the thumbnail is preferred and the full URL used when the thumbnail is
            // empty. For a video, the preview URL is used.
            Media media = getMedia().get(0);

            if(media instanceof ImageMediaModel) {
                ImageMediaModel imageMediaModel = (ImageMediaModel) media;
                result = TextUtils.isEmpty(imageMediaModel.getThumbnailUrl()) ? imageMediaModel.getUrl() : imageMediaModel.getThumbnailUrl();
            } else if(media instanceof VideoMediaModel) {
                VideoMediaModel videoMediaModel = (VideoMediaModel) media;
                result = videoMediaModel.getPreviewUrl();
            }

        }
        return result;
    }

    /**
     * Collects preview URLs by media type: image thumbnails (falling back to the full URL), or
     * video previews, or else the scrap's non-null image URLs. Any other case returns an empty
     * list.
     */
    @Override
    public List<String> getImageList() {
        List<String> list = new ArrayList<String>();
        if(getMediaType() == MediaType.IMAGE && getMedia().size() > 0) {
            for(int i = 0, l = getMedia().size(); i < l; i++) {
                ImageMediaModel imageMediaModel = (ImageMediaModel) getMedia().get(i);
                String url = TextUtils.isEmpty(imageMediaModel.getThumbnailUrl()) ? imageMediaModel.getUrl() : imageMediaModel.getThumbnailUrl();
                list.add(url);
            }
        } else if(getMediaType() == MediaType.VIDEO && getMedia().size() > 0) {
            for(int i = 0, l = getMedia().size(); i < l; i++) {
                VideoMediaModel videoMediaModel = (VideoMediaModel) getMedia().get(i);
                list.add(videoMediaModel.getPreviewUrl());
            }
        } else if(getScrap() != null) {
            final ArrayList<ScrapModel.Image> images = getScrap().getImage();
            if (images != null && images.size() > 0) {
                for(int i = 0, l = images.size(); i < l; i++) {
                    if(images.get(i) != null) {
                        list.add( images.get(i).getUrl() );
                    }
                }
            }
        }


        return list;
    }

    @Override
    public ProfileModel getActor() {
        return actor;
    }

    public void setActor(ProfileModel actor) {
        this.actor = actor;
    }

    public ProfileModel getFollower() {
        return follower;
    }

    public void setFollower(ProfileModel follower) {
        this.follower = follower;
    }

    /**
     * Returns the full-size image URL, video preview, selected scrap image or album art depending
     * on media type. Any exception on the way, such as an empty media list, a null scrap or a
     * failed cast, is logged and leaves the path null.
     */
    public String getRepresentativeImagePath() {
        String path = null;
        try {
            switch (mediaType) {
                case IMAGE:
                    path = ((ImageMediaModel) getMedia().get(0)).getUrl();
                    break;
                case VIDEO:
                    path = ((VideoMediaModel) getMedia().get(0)).getPreviewUrl();
                    break;
                case SCRAP:
                case RICHSCRAP:
                    path = getScrap().getSelectedImage().getUrl();
                    break;
                default:
                    if (object != null) {
                        EmbeddedObject.ObjectType objectType = object.getObjectType();
                        if (objectType == EmbeddedObject.ObjectType.ACTIVITY) {
                            // A text or activity post that embeds another activity uses that
                            // activity's image, found by the same method one level down.
                            path = ((ActivityModel) object).getRepresentativeImagePath();
                        } else if (objectType == EmbeddedObject.ObjectType.MUSIC) {
                            path = ((MusicMetaResponse) object).getAlbumImage();
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }

        return path;
    }

    /**
     * Chooses the small overlay icon for a feed thumbnail. More than one media item always gives
     * the image icon, whatever the sub type.
     */
    public int getMetaIconResId() {
        if (getMedia() != null && getMedia().size() > 1) {
            return R.drawable.ico_image;
        }
        switch (getActivitySubType()) {
            case VIDEO:
                return R.drawable.ico_play;
            case MIXED:
                return R.drawable.ico_image;
            // UPDATE and TIMEHOP_SHARED show the play icon for video. Otherwise they fall through
            // to the scrap check shared with SCRAP and TEXT.
            case UPDATE:
            case TIMEHOP_SHARED:
                if (MediaType.VIDEO.equals(getMediaType())) {
                    return R.drawable.ico_play;
                }
                // 동영상이 아니면 스크랩 검사로 이어진다.
            case SCRAP:
            case TEXT:
                if (getScrap() != null && getScrap().isSyriNiaScrap()) {
                    return R.drawable.ico_play;
                }
                break;
            default:
                break;
        }
        // -1 means no icon. It is reached for IMAGE, MUSIC and the other sub types, and for scraps
        // that fail the check.
        return -1;
    }

    @Override
    public TimehopModel getTimehop() {
        return timehop;
    }

    public String getGeneratorType() {
        return generatorType;
    }

    public String getGeneratorDataName() {
        return generatorDataName;
    }


    /**
     * The share and link interfaces use the post text as the item's name.
     */
    @Override
    public String getName() {
        return content;
    }

    @Override
    public Permission getPermission() {
        return permission;
    }

    public void setPermission(Permission permission) {
        this.permission = permission;
    }

    /**
     * Only the ME permission counts as private. PARTIAL and FRIEND_ONLY do not.
     */
    @Override
    public boolean isPrivate() {
        return Permission.ME.equals(permission);
    }

    @Override
    public boolean isSharedArticle() {
        return sharedArticle;
    }

    public boolean isPlusSubscribed() {
        return plusSubscribed;
    }

    public boolean hasPlusSubscribed() {
        return hasPlusSubscribed;
    }

    public boolean isFavoriteRecommendedChannelOpen() {
        return isFavoriteRecommendedChannelOpen;
    }

    public void setFavoriteRecommendedChannelOpen(boolean isFavoriteRecommendedChannelOpen) {
        this.isFavoriteRecommendedChannelOpen = isFavoriteRecommendedChannelOpen;
    }

    public FavoriteCategoryRecommendModel getFavoriteCategoryRecommend() {
        return channels;
    }

    public ProfileUpdateModel getProfileUpdate() {
        return profileUpdate;
    }

    public AttendanceModel getAttendance() {
        return attendances;
    }

    public ArrayList<RecentFriendInfo> getRecentFreiends() {
        return recentFriends;
    }

    public FeatureGuideModel getFeatureGuideModel() {
        return featureGuide;
    }

    public boolean getCommentAllWritable() {
        return commentAllWritable;
    }

    public void setCommentAllWritable(boolean commentAllWritable) {
        this.commentAllWritable = commentAllWritable;
    }

    /**
     * Simply the inverse of commentAllWritable, whose parsed default is true.
     */
    public boolean isAllowCommentOnlyToFriends() {
        if (commentAllWritable) {
            return false;
        }

        return true;
    }

    @Override
    public String getPermalink() {
        return permalink;
    }

    @Override
    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public LocationTagModel getLocationTagModel() {
        return locationTag;
    }

    public void setLocationTagModel(LocationTagModel locationTag) {
        this.locationTag = locationTag;
    }

    public List<ActivityModelBanner> getBanner() {
        return banner;
    }

    public Call2ActionModel getCall2Action() {
        return call2Action;
    }

    public boolean getDeletable() {
        return deletable;
    }

    public boolean getDownloadable() {
        return downloadable;
    }

    public boolean isShowGift() {
        return showGift;
    }

    public boolean isPushMute() {
        return pushMute;
    }

    public void setPushMute(boolean pushMute) {
        this.pushMute = pushMute;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        this.bookmarked = bookmarked;
    }

    public int getAllowedFriendsCount() {
        return allowedFriendsCount;
    }

    public ArrayList<Integer> getAllowedProfileIds() {
        return allowedProfileIds;
    }

    /**
     * A null argument clears the existing list in place instead of dropping it, so anyone holding
     * that list sees it emptied, and the count drops to 0. A non-null list replaces the field and
     * sets the count to its size; for example, three ids give a count of 3.
     */
    public void setAllowedProfileIds(ArrayList<Integer> allowedProfileIds) {
        if (allowedProfileIds == null) {
            if (this.allowedProfileIds != null) {
                this.allowedProfileIds.clear();
            }
            allowedFriendsCount = 0;
            return;
        }
        this.allowedProfileIds = allowedProfileIds;
        allowedFriendsCount = allowedProfileIds.size();
    }

    @Override
    public boolean isSympathized() { return sympathized; }

    public void setSympathized(boolean sympathized) {
        this.sympathized = sympathized;
    }

    @Override
    public int getSympathyCount() { return sympathyCount; }

    public void setSympathyCount(int sympathyCount) {
        this.sympathyCount = sympathyCount;
    }

    @Override
    public String getIid() { return iid; }

    public void setIid(String iid) {
        this.iid = iid;
    }

    /**
     * Server-sent feedback options are returned only for the "see_fewer_posts" type on a reaction
     * feed. An official actor otherwise gets the channel defaults. Everything else gets a new
     * empty list.
     */
    public List<AdFeedbackModel> getFeedbackModels(String type) {
        if ("see_fewer_posts".equalsIgnoreCase(type)
                && null != feedFeedbacks
                && feedType == FeedType.REACTION_FEED){
            return feedFeedbacks;
        }
        if (null != actor && actor.isOfficialType()) {
            return AdFeedbackModel.createChannelFeedbackModels();
        }
        return new ArrayList<>();
    }

    /**
     * True only when the server sent a non-empty feed_feedbacks array, because the constructor
     * stores nothing for an empty array.
     */
    public boolean hasHideFeedbacksFromServer() {
        return feedFeedbacks != null;
    }

    public List<DecoratorModel> getDecorators() {
        return contentDecorators;
    }

    /**
     * True when there is non-empty text, or when content decorators exist even though the text is
     * empty.
     */
    public boolean hasContentText() {
        if (TextUtils.isEmpty(content)) {
            if (contentDecorators == null || contentDecorators.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public List<DecoratorModel> getActiongraphDecorators() {
        return actiongraphDecorators;
    }

    public List<DecoratorModel> getSubTitleDecorators() {
        return subTitleDecorators;
    }

    public void setSubTitleDecorators(List<DecoratorModel> subTitleDecorators) {
        this.subTitleDecorators = subTitleDecorators;
    }

    public List<DecoratorModel> getTitleDecorators() {
        return titleDecorators;
    }

    public void setTitleDecorators(List<DecoratorModel> titleDecorators) {
        this.titleDecorators = titleDecorators;
    }

    public List<DecoratorModel> getMergeActivityDecorators() {
        return mergeActivityDecorators;
    }

    public void setMergeActivityDecorators(List<DecoratorModel> mergeActivityDecorators) {
        this.mergeActivityDecorators = mergeActivityDecorators;
    }

    public void setDecorators(List<DecoratorModel> decorators) {
        this.contentDecorators = decorators;
    }

    public void setActiongraphDecorators(List<DecoratorModel> actiongraphDecorators) {
        this.actiongraphDecorators = actiongraphDecorators;
    }

    public List<ActorActivityModel> getActorActivities() {
        return actorActivities;
    }

    public void setActorActivities(List<ActorActivityModel> actorActivities) {
        this.actorActivities = actorActivities;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public String getActivityId() {
        return this.id;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.activityTitle = activityTitle;
    }

    @Override
    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    @Override
    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    @Override
    public boolean isMyArticle() {
        return isMyArticle;
    }

    public void setPlusSubscribed(boolean plusSubscribed) {
        this.plusSubscribed = plusSubscribed;
    }

    public void setMyArticle(boolean isMyArticle) {
        this.isMyArticle = isMyArticle;
    }

    public void setIsMyArticle(boolean isMyArticle) {
        this.isMyArticle = isMyArticle;
    }

    public int getMaxPermission() {
        return maxPermission;
    }

    public void setMaxPermission(int maxPermission) {
        this.maxPermission = maxPermission;
    }

    /**
     * Builds the ordered set of profiles that comment input can offer, first the comment writers
     * in comment order and then the actor. The LinkedHashSet drops repeats using ProfileModel
     * equality and keeps the order of first appearance.
     */
    public Set<ProfileModel> getCommentWriters() {
        Set<ProfileModel> wtiters = new LinkedHashSet<ProfileModel>();
        // With no comment list, the empty set is returned at once, so the actor is not added
        // either.
        if(null == comments) {
            return wtiters;
        }

        for (CommentModel commentModel : comments) {
            ProfileModel writer = commentModel.getWriter();
            if (!exceptProfileModel(writer)) {
                wtiters.add(writer);
            }
        }

        // The actor goes in last and only when it passes the same filter as the comment writers.
        if (!exceptProfileModel(this.actor)) {
            wtiters.add(this.actor);
        }

        return wtiters;
    }

    public BundledFeedResponse getBundledFeed() {
        return bundledFeed;
    }

    public void setIsEndOfComments(boolean value) {
        isEndOfComments = value;
    }

    public boolean isEndOfComments() {
        return isEndOfComments;
    }

    /**
     * Shorthand that replaces the action graph decorators and the iid along with everything else.
     */
    public void merge(final ActivityModel newModel, boolean ignoreComments) {
        merge(newModel, ignoreComments, true);
    }

    public FeedType getFeedType() {
        return feedType;
    }

    public void setFeedType(FeedType feedType) {
        this.feedType = feedType;
    }

    @Override
    public EmbeddedObject getObject() {
        return object;
    }

    public void setObject(EmbeddedObject object) {
        this.object = object;
    }

    public void setId(String activityId) {
        this.id = activityId;
    }

    public void setVerb(final Verb verb) {
        this.verb = verb;
    }

    public void setProfile(final ProfileModel profileModel) {
        this.actor = profileModel;
    }

    public boolean isModifiable() {
        return modifiable;
    }

    @Override
    public boolean isSharable() {
        return sharable;
    }

    public void setSharable(final boolean sharable) {
        this.sharable = sharable;
    }

    public boolean isMustRead() {
        return isMustRead;
    }

    public void setMustRead(boolean isMustRead) {
        this.isMustRead = isMustRead;
    }

    /**
     * The actor must be non-null here: an official actor with an IMAGE post counts as a collage.
     */
    public boolean isCollageType() {
        return actor.isOfficialType() && mediaType == MediaType.IMAGE;
    }

    @Override
    public boolean isActivityDeleted() {
        return isActivityDeleted;
    }

    /**
     * verb, actor and application are declared here rather than with the other fields. The JSON
     * constructor and merge fill them like the rest.
     */
    private Verb verb;
    private ProfileModel actor;
    private ApplicationResponse application;

    /**
     * Maps the verb to a feed layout. POST, OPERATOR, UNKNOWN and any verb not listed here fall
     * back to ACTIVITY.
     */
    @Override
    public ActivityFeedManager.FeedItem.FeedItemType getFeedItemType() {
        if (this.verb == Verb.FOLLOW) {
            return ActivityFeedManager.FeedItem.FeedItemType.FOLLOW;
        } else if (this.verb == Verb.UPDATE) {
            return ActivityFeedManager.FeedItem.FeedItemType.UPDATE;
        } else if (this.verb == Verb.SHARE) {
            return ActivityFeedManager.FeedItem.FeedItemType.SHARED_ACTIVITY;
        } else if (this.verb == Verb.ADVERTISE) {
            return ActivityFeedManager.FeedItem.FeedItemType.ADVERTISE;
        } else if (this.verb == Verb.BIZBOARD) {
            return ActivityFeedManager.FeedItem.FeedItemType.BIZBOARD;
        } else if (this.verb == Verb.SUGGEST) {
            return ActivityFeedManager.FeedItem.FeedItemType.SUGGEST;
        } else if (this.verb == Verb.AGGREGATED) {
            // For AGGREGATED, the embedded object's type picks the layout, so object must be
            // non-null for this verb. Object types other than the three checked give ACTIVITY.
            EmbeddedObject.ObjectType objectType = this.object.getObjectType();
            if (objectType.equals(EmbeddedObject.ObjectType.THIRDPARTY_APP)) {
                return ActivityFeedManager.FeedItem.FeedItemType.AGGREGATE;
            } else if (objectType.equals(EmbeddedObject.ObjectType.CELEBRATE)) {

                return ActivityFeedManager.FeedItem.FeedItemType.AGGREGATED_CELEBRATE;
            } else if (objectType.equals(EmbeddedObject.ObjectType.TIMEHOP)){
                return ActivityFeedManager.FeedItem.FeedItemType.AGGREGATED_TIME_HOP;
            }
            else {
                return ActivityFeedManager.FeedItem.FeedItemType.ACTIVITY;
            }
        } else if (this.verb == Verb.CATEGORY_RECOMMEND_CHANNEL) {
            return ActivityFeedManager.FeedItem.FeedItemType.CATEGORY_RECOMMEND_CHANNEL;
        } else if (this.verb == Verb.FEATURE_GUIDE) {
            return ActivityFeedManager.FeedItem.FeedItemType.FEATURE_GUIDE;
        } else if (this.verb == Verb.BUNDLED_FEED) {
            return ActivityFeedManager.FeedItem.FeedItemType.BUNDLED_FEED;
        } else if (this.verb == Verb.STORY_BOX) {
            return ActivityFeedManager.FeedItem.FeedItemType.STORY_BOX;
        }

        // Reached for verbs without their own branch, such as POST.
        return ActivityFeedManager.FeedItem.FeedItemType.ACTIVITY;
    }

    @Override
    public ActivityFeedManager.FeedItem.ActivitySubType getActivitySubType() {
        // Equivalent to asking for the sub type of a non-shared item, so TIMEHOP_SHARED is never
        // returned through this overload.
        return getActivitySubType(false);
    }
    
    @Override
    public ActivityFeedManager.FeedItem.ActivitySubType getActivitySubType(boolean isSharedItem) {
        // 블라인드 글
        if (this.blinded) {
            // A blinded post is always shown as plain text. This check comes before the
            // unknown-type check, so a blinded post with unknown enums is still TEXT.
            return ActivityFeedManager.FeedItem.ActivitySubType.TEXT;
        }
        // 예외처리
        else if (this.isUnknownType()) {
            return ActivityFeedManager.FeedItem.ActivitySubType.UNKNOWN;
        } else {
            MediaType mediaType = this.mediaType;
            EmbeddedObject.ObjectType objectType = (this.object == null) ? null : this.object.getObjectType();
            // For a share, both the media type and the object type come from the shared activity
            // instead of this one. For example, a shared video post gives VIDEO.
            if (this.getFeedItemType() == ActivityFeedManager.FeedItem.FeedItemType.SHARED_ACTIVITY) {
                // 공유인 경우
                if (this.getObject() == null) return ActivityFeedManager.FeedItem.ActivitySubType.TEXT;
                // The embedded object of a share must be an ActivityRefModel, or this cast throws.
                final ActivityModel activity = (ActivityRefModel) this.getObject();
                mediaType = activity.getMediaType();
                objectType = (activity.getObject() == null) ? null : activity.getObject().getObjectType();
            }

            // Object types are checked before media types. A timehop or profile-update object wins
            // even when images are attached.
            if (objectType == EmbeddedObject.ObjectType.TIMEHOP) {
                // Time Hop
                return ActivityFeedManager.FeedItem.ActivitySubType.TIMEHOP;
            }
            else if (objectType == EmbeddedObject.ObjectType.PROFILE_PROFILE_IMAGE_PATH
                    || objectType == EmbeddedObject.ObjectType.PROFILE_PROFILE_VIDEO_PATH
                    || objectType == EmbeddedObject.ObjectType.PROFILE_BG_IMAGE_PATH) { // 프로필 이미지 업데이트
                return ActivityFeedManager.FeedItem.ActivitySubType.UPDATE;
            }
            else if (mediaType == MediaType.IMAGE) {
                // TIMEHOP_SHARED requires the caller's isSharedItem flag and this model's own
                // timehop. The shared activity's timehop is not consulted.
                return (isSharedItem && this.timehop != null) ? ActivityFeedManager.FeedItem.ActivitySubType.TIMEHOP_SHARED : ActivityFeedManager.FeedItem.ActivitySubType.IMAGE;
            }
            else if (mediaType == MediaType.VIDEO) {
                return (isSharedItem && this.timehop != null) ? ActivityFeedManager.FeedItem.ActivitySubType.TIMEHOP_SHARED : ActivityFeedManager.FeedItem.ActivitySubType.VIDEO;
            }
            else if (mediaType == MediaType.SCRAP || mediaType == MediaType.RICHSCRAP) {
                return ActivityFeedManager.FeedItem.ActivitySubType.SCRAP;
            }
            else if (mediaType == MediaType.MIXED) {
                return ActivityFeedManager.FeedItem.ActivitySubType.MIXED;
            }
            else {
                // Only text-like media types reach here, and a MUSIC object turns them into the
                // music sub type.
                if (objectType == EmbeddedObject.ObjectType.MUSIC) {
                    return ActivityFeedManager.FeedItem.ActivitySubType.MUSIC;
                } else {
                    return ActivityFeedManager.FeedItem.ActivitySubType.TEXT;
                }
            }

        }
    }

    /**
     * 두 개의 activity를 merge한다.
     *
     * @param newModel 새로 들어온 모델
     * @param ignoreComments true이면 feedId, latestComments 등은 이전 값을 그대로 사용
     * @param mergeActiongraph action graph 정보 merge 유무
     */
    public void merge(final ActivityModel newModel, boolean ignoreComments, boolean mergeActiongraph) {
        // Delegates with mergeIid true, so a non-empty iid from newModel always replaces this one
        // through this overload.
        merge(newModel, ignoreComments, mergeActiongraph, true);
    }

    /**
     * @param mergeIid iid merge 유무
     */
    public void merge(final ActivityModel newModel, boolean ignoreComments, boolean mergeActiongraph, boolean mergeIid) {
        // Overwrites this instance's server state in place with newModel's values, so existing
        // references to this object see the update. Fields not assigned here keep their values,
        // including follower, channels, profileUpdate, banner, suggestedHashTag, bundledFeed,
        // maxPermission, mediaThumbnailIndex, the bundled-feed flags and the cached formatted
        // dates. newModel must be non-null.
        this.id = newModel.id;
        // The actor object is merged in place when one already exists, so its identity is kept.
        // Otherwise newModel's actor is adopted.
        if (this.actor == null) {
            this.actor = newModel.actor;
        } else {
            this.actor.merge(newModel.actor);
        }
        this.verb = newModel.verb;
        this.content = newModel.content;
        this.mediaType = newModel.mediaType;
        this.createdAt = newModel.createdAt;
        this.updatedAt = newModel.updatedAt;
        this.contentUpdatedAt = newModel.contentUpdatedAt;
        this.commentCount = newModel.commentCount;
        this.likeCount = newModel.likeCount;
        this.comments = newModel.comments;
        this.withTagCount = newModel.withTagCount;
        this.closestWithTags = newModel.closestWithTags;
        this.withMe = newModel.withMe;
        this.likesAndShares = newModel.likesAndShares;
        this.liked = newModel.liked;
        this.likedEmotion = newModel.likedEmotion;
        this.permission = newModel.permission;
        this.hasUnreadReaction = newModel.hasUnreadReaction;
        this.blinded = newModel.blinded;
        this.application = newModel.application;
        this.scrap = newModel.scrap;
        this.media = newModel.media;
        this.object = newModel.object;
        this.sharedArticle = newModel.sharedArticle;
        this.sharable = newModel.sharable;
        this.commentAllWritable = newModel.commentAllWritable;
        this.shareCount = newModel.shareCount;
        this.modifiable = newModel.modifiable;
        this.hasPlusSubscribed = newModel.hasPlusSubscribed;
        this.plusSubscribed = newModel.plusSubscribed;
        this.shareFriends = newModel.shareFriends;
        this.isMyArticle = newModel.isMyArticle;
        this.contentDecorators = newModel.contentDecorators;
        this.titleDecorators = newModel.titleDecorators;
        this.subTitleDecorators = newModel.subTitleDecorators;
        this.permalink = newModel.permalink;
        this.summary = newModel.summary;
        this.sid = newModel.sid;
        this.locationTag = newModel.locationTag;
        this.bookmarked = newModel.bookmarked;
        this.deletable = newModel.deletable;
        this.downloadable = newModel.downloadable;
        this.call2Action = newModel.call2Action;
        this.showGift = newModel.showGift;
        this.pinned = newModel.pinned;
        this.allowedFriendsCount = newModel.allowedFriendsCount;
        this.allowedProfileIds = newModel.allowedProfileIds;
        this.followUiInfo = newModel.followUiInfo;
        this.isActivityDeleted = newModel.isActivityDeleted;
        this.titleText = newModel.titleText;
        this.title = newModel.title;
        this.mergeActivityDecorators = newModel.mergeActivityDecorators;
        this.adUnitId = newModel.adUnitId;
        this.adUnitIdNa = newModel.adUnitIdNa;

        if (mergeActiongraph) {
            this.actiongraphDecorators = newModel.actiongraphDecorators;
        }

        // With ignoreComments true, feedId, latestComments, feedType and actorActivities keep this
        // instance's values. The comments list and commentCount above are still replaced either
        // way.
        if (!ignoreComments) {
            this.feedId = newModel.feedId;
            this.adUnitId = newModel.adUnitId;
            this.adUnitIdNa = newModel.adUnitIdNa;
            this.latestComments = newModel.latestComments;
            this.feedType = newModel.feedType;
            this.actorActivities = newModel.actorActivities;
        }
        this.sympathized = newModel.sympathized;
        this.sympathyCount = newModel.sympathyCount;
        // An existing timehop is never replaced; it is filled only when this model has none.
        if (null == this.timehop) {
            this.timehop = newModel.timehop;
        }
        this.activityTitle = newModel.activityTitle;
        // An empty iid in newModel never clears the current one, and mergeIid false keeps it
        // unconditionally.
        if (mergeIid && !StringUtils.isEmpty(newModel.iid)) {
            this.iid = newModel.iid;
        }
        List<AdFeedbackModel> feedbacks = newModel.feedFeedbacks;
        // Feedback options are replaced only by a non-empty list, so a newer copy without them
        // keeps the earlier ones.
        if (null != feedbacks && !feedbacks.isEmpty()) this.feedFeedbacks = newModel.feedFeedbacks;
        this.pushMute = newModel.pushMute;
        this.recentFriends = newModel.recentFriends;
        this.attendances = newModel.attendances;
        this.featureGuide = newModel.featureGuide;
        this.isMustRead = newModel.isMustRead;

        this.generatorType = newModel.generatorType;
        this.generatorDataName = newModel.generatorDataName;

        this.weatherData = newModel.weatherData;
        this.iconUrl = newModel.iconUrl;
        this.actionTitle = newModel.actionTitle;
        this.actionUrl = newModel.actionUrl;
        this.storyBoxItems = newModel.storyBoxItems;
    }

    /**
     * Leaves every field at its default. media in particular stays null, so methods that read
     * getMedia().size() need setMedia to be called first.
     */
    public ActivityModel() {
    }

    /**
     * Public flag that callers set directly; isNewModelAtFeed only reads it back. It takes no part
     * in equals, hashCode or merge.
     */
    public boolean cIsNewModelAtFeed = false;

    public boolean isReactionFeed() {
        return getFeedType() == FeedType.REACTION_FEED;
    }

    /**
     * True when feedId contains a fixed marker substring in any letter case, or when the feed type
     * is REACTION_FEED or SYMPATHY. An empty or null feedId skips the substring check.
     */
    public boolean hasTitleForFeedLayoutType() {
        if( (! StringUtils.isEmpty(feedId)) && feedId.toLowerCase().contains("cra")) return true;
        if (getFeedType() == FeedType.REACTION_FEED || getFeedType() == FeedType.SYMPATHY) return true;

        return false;
    }

    public boolean isNewModelAtFeed() {
        return cIsNewModelAtFeed;
    }

    public String getBundledFeedId() {
        return bundledFeedId;
    }

    public void setBundledFeedId(final String bundledId) {
        this.bundledFeedId = bundledId;
    }

    public boolean isBundledFeed() {
        return isBundledFeed;
    }

    public void setBundledFeed(final boolean isBundledFeed) {
        this.isBundledFeed = isBundledFeed;
    }

    public boolean isBundledFeedItemLast() {
        return isBundledFeedItemLast;
    }

    public void setBundledFeedItemLast(final boolean isBundledFeedItemLast) {
        this.isBundledFeedItemLast = isBundledFeedItemLast;
    }

    public boolean isBundledFeedItem() {
        return isBundledFeedItem;
    }

    public void setBundledFeedItem(final boolean isBundledFeedItem) {
        this.isBundledFeedItem = isBundledFeedItem;
    }

    public int getBundledFeedTotalCount() {
        return bundledFeedTotalCount;
    }

    public void setBundledFeedTotalCount(final int bundledFeedTotalCount) {
        this.bundledFeedTotalCount = bundledFeedTotalCount;
    }

    public int getBundledFeedMoreCount() {
        return bundledFeedMoreCount;
    }

    public void setBundledFeedMoreCount(final int bundledFeedMoreCount) {
        this.bundledFeedMoreCount = bundledFeedMoreCount;
    }

    public boolean isBundledFeedMore() {
        return isBundledFeedMore;
    }

    public void setBundledFeedMore(final boolean bundledFeedMore) {
        this.isBundledFeedMore = bundledFeedMore;
    }

    public String getBundledId() {
        return bundledId;
    }

    public void setBundledId(final String bundledId) {
        this.bundledId = bundledId;
    }

    public WeatherDataModel getWeatherData() {
        return weatherData;
    }

    public void setWeatherData(WeatherDataModel weatherData) {
        this.weatherData = weatherData;
    }

    public SuggestedHashTag getSuggestedHashTag() {
        return suggestedHashTag;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    public List<StoryBoxItem> getStoryBoxItems() {
        return storyBoxItems;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    /**
     * Finds the hashtag effect for the first MediaModel item flagged for effect merging and
     * returns at that item. Later items are not examined. The effect map is rebuilt from
     * preferences on every call.
     */
    public HashtagEffectModel getActionTagEffectModel() {
        if (this.media == null || this.media.size() == 0) {
            return null;
        }
        for (Media mediaI : this.media) {
            if (mediaI instanceof MediaModel) {
                MediaModel media = (MediaModel) mediaI;
                int resultEffCode = media.getActionEffectCode();
                // The stored JSON maps keys to objects. Each object's "code" becomes the map key,
                // parsed with AppConfigPreference.parseHashtagEffect.
                if (media.isActionEffectMerge()) {
                    String jsonString = AppConfigPreference.obtain().getString(
                            PreferenceKeys.HASHTAG_IMAGE_EFFECT, null);
                    HashMap<Integer, HashtagEffectModel> map = new HashMap<Integer, HashtagEffectModel>();
                    if (jsonString != null) {
                        try {
                            JSONObject json = new JSONObject(jsonString);
                            Iterator<String> keys = json.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                map.put(json.getJSONObject(key).getInt("code"),
                                        AppConfigPreference.parseHashtagEffect(json, key));
                            }
                        } catch (JSONException e1) {
                            // A malformed stored value stops the loop. The map keeps the entries
                            // added so far, so the lookup below may still succeed or return null.
                            e1.printStackTrace();
                        }
                    }
                    // Returns null when no stored effect has this media's code or when no
                    // preference is stored.
                    return map.get(resultEffCode);
                }
            }
        }
        return null;
    }

    /**
     * Exactly one item counts as single. media must be non-null, which holds after the JSON
     * constructor.
     */
    public boolean isSingleMedia() {
        return this.media.size() == 1;
    }

    /**
     * For a share, the first media of the shared activity is checked, otherwise this model's own.
     * In both cases the first item must be an ImageMediaModel, or the cast throws.
     */
    public boolean isSingleGif() {
        ImageMediaModel imageMediaModel = null;
        if ( getFeedItemType() == ActivityFeedManager.FeedItem.FeedItemType.SHARED_ACTIVITY) {
            ActivityRefModel shareAtivity = (ActivityRefModel)getObject();
            if (shareAtivity.getMedia() != null && shareAtivity.getMedia().size() > 0) {
                imageMediaModel = (ImageMediaModel) shareAtivity.getMedia().get(0);
            }
        } else if (media != null && media.size() > 0) {
            imageMediaModel = (ImageMediaModel)media.get(0);
        }
        return imageMediaModel != null && imageMediaModel.isGif();
    }

    public boolean ispopularVideo() {
        return popularVideo;
    }

    public void setPopularVideo(boolean popularVideo) {
        this.popularVideo = popularVideo;
    }

    public WriteEventModel getThirdPartyEventResult() {
        return thirdPartyEventResult;
    }

    /**
     * Rebuilds an editor model for changing this post. It carries over permission, sharing,
     * decorators, must-read, location and tagged friends, then adds content components by sub
     * type.
     */
    public WriteArticleModel toWriteArticleModel() {
        WriteArticleModel component = new WriteArticleModel(id, permission, sharable, contentDecorators,false, null, isMustRead);
        component.setLocationTagModel(this.locationTag);
        component.setWithTags(this.closestWithTags);
        // Only PARTIAL visibility passes the allowed profile ids on to the editor's partial-friend
        // selection.
        if(permission == Permission.PARTIAL){
            component.setPartialFriends(new SelectedPartialFriends(this.getAllowedProfileIds(),0), isMustRead);
        }
        ActivityFeedManager.FeedItem.ActivitySubType type = this.getActivitySubType(false);

        // A share is edited as a reference to the shared activity, added with simpleAddComponent
        // rather than addComponent.
        if (getFeedItemType() == ActivityFeedManager.FeedItem.FeedItemType.SHARED_ACTIVITY) {
            final ActivityRefModel activity = (ActivityRefModel) this.getObject();
            ShareArticleComponent shareComponent = new ShareArticleComponent(activity.getId());
            shareComponent.setObject(activity);
            component.simpleAddComponent(shareComponent);
        } else {
            // The sub type is computed without the shared-item flag. TEXT adds nothing beyond the
            // text, and the UPDATE, TIMEHOP and UNKNOWN sub types add no component either.
            switch (type) {
                case TEXT:
                    break;
                case SCRAP:
                    component.addComponent(new ScrapComponent(this.scrap, this.application));
                    break;
                case MUSIC:
                    final MusicMetaResponse music = (MusicMetaResponse)this.getObject();
                    component.addComponent(new MusicComponent(music));
                    break;
                case MIXED:
                    setMediaComponent(component);
                    break;
                case IMAGE:
                    setMediaComponent(component);
                    break;
                case VIDEO:
                    setMediaComponent(component);
                    break;
                default:
                    break;
            }
        }

        return component;
    }

    /**
     * Compares nearly every field, including the formatted creation times. Those are compared
     * through their lazy getters, so calling equals fills the date caches on both objects as a
     * side effect.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ActivityModel)) return false;
        ActivityModel that = (ActivityModel) o;
        return getMaxPermission() == that.getMaxPermission() &&
                getCommentCount() == that.getCommentCount() &&
                getLikeCount() == that.getLikeCount() &&
                getWithTagCount() == that.getWithTagCount() &&
                isWithMe() == that.isWithMe() &&
                isLiked() == that.isLiked() &&
                hasUnreadReaction == that.hasUnreadReaction &&
                isBlinded() == that.isBlinded() &&
                isSharable() == that.isSharable() &&
                getShareCount() == that.getShareCount() &&
                isModifiable() == that.isModifiable() &&
                isPlusSubscribed() == that.isPlusSubscribed() &&
                isSharedArticle() == that.isSharedArticle() &&
                isMyArticle() == that.isMyArticle() &&
                hasPlusSubscribed == that.hasPlusSubscribed &&
                isFavoriteRecommendedChannelOpen() == that.isFavoriteRecommendedChannelOpen() &&
                getCommentAllWritable() == that.getCommentAllWritable() &&
                isEndOfComments() == that.isEndOfComments() &&
                isBookmarked() == that.isBookmarked() &&
                getDeletable() == that.getDeletable() &&
                getDownloadable() == that.getDownloadable() &&
                isShowGift() == that.isShowGift() &&
                isPinned() == that.isPinned() &&
                getAllowedFriendsCount() == that.getAllowedFriendsCount() &&
                isSympathized() == that.isSympathized() &&
                getSympathyCount() == that.getSympathyCount() &&
                isPushMute() == that.isPushMute() &&
                isMustRead() == that.isMustRead() &&
                mediaThumbnailIndex == that.mediaThumbnailIndex &&
                isSuggestedFeedItemTarget == that.isSuggestedFeedItemTarget &&
                isBundledFeed() == that.isBundledFeed() &&
                isBundledFeedItemLast() == that.isBundledFeedItemLast() &&
                isBundledFeedItem() == that.isBundledFeedItem() &&
                getBundledFeedTotalCount() == that.getBundledFeedTotalCount() &&
                getBundledFeedMoreCount() == that.getBundledFeedMoreCount() &&
                isBundledFeedMore() == that.isBundledFeedMore() &&
                isActivityDeleted() == that.isActivityDeleted() &&
                popularVideo == that.popularVideo &&
                Objects.equals(getId(), that.getId()) &&
                Objects.equals(getFeedId(), that.getFeedId()) &&
                Objects.equals(getAdUnitId(), that.getAdUnitId()) &&
                Objects.equals(getActor(), that.getActor()) &&
                Objects.equals(getFollower(), that.getFollower()) &&
                getVerb() == that.getVerb() &&
                Objects.equals(getActivityTitle(), that.getActivityTitle()) &&
                Objects.equals(getContent(), that.getContent()) &&
                Objects.equals(getObject(), that.getObject()) &&
                getMediaType() == that.getMediaType() &&
                Objects.equals(getMedia(), that.getMedia()) &&
                Objects.equals(getCreatedAt(), that.getCreatedAt()) &&
                Objects.equals(getUpdatedAt(), that.getUpdatedAt()) &&
                Objects.equals(getContentUpdatedAt(), that.getContentUpdatedAt()) &&
                Objects.equals(getComments(), that.getComments()) &&
                Objects.equals(likesAndShares, that.likesAndShares) &&
                Objects.equals(closestWithTags, that.closestWithTags) &&
                Objects.equals(getLikedEmotion(), that.getLikedEmotion()) &&
                getPermission() == that.getPermission() &&
                Objects.equals(getApplication(), that.getApplication()) &&
                Objects.equals(getScrap(), that.getScrap()) &&
                Objects.equals(shareFriends, that.shareFriends) &&
                Objects.equals(getCreatedAtForFeed(), that.getCreatedAtForFeed()) &&
                Objects.equals(getCreatedAtForDetail(), that.getCreatedAtForDetail()) &&
                Objects.equals(getCreatedAtForDescription(), that.getCreatedAtForDescription()) &&
                Objects.equals(getCreatedAtForMyStory(), that.getCreatedAtForMyStory()) &&
                Objects.equals(getCreatedAtTime(), that.getCreatedAtTime()) &&
                Objects.equals(getActiongraphDecorators(), that.getActiongraphDecorators()) &&
                Objects.equals(getSubTitleDecorators(), that.getSubTitleDecorators()) &&
                Objects.equals(getTitleDecorators(), that.getTitleDecorators()) &&
                Objects.equals(contentDecorators, that.contentDecorators) &&
                Objects.equals(mergeActivityDecorators, that.mergeActivityDecorators) &&
                Objects.equals(getPermalink(), that.getPermalink()) &&
                Objects.equals(getSummary(), that.getSummary()) &&
                Objects.equals(sid, that.sid) &&
                Objects.equals(locationTag, that.locationTag) &&
                Objects.equals(getLatestComments(), that.getLatestComments()) &&
                Objects.equals(getCall2Action(), that.getCall2Action()) &&
                Objects.equals(getTimehop(), that.getTimehop()) &&
                Objects.equals(getAllowedProfileIds(), that.getAllowedProfileIds()) &&
                Objects.equals(getIid(), that.getIid()) &&
                Objects.equals(feedFeedbacks, that.feedFeedbacks) &&
                Objects.equals(recentFriends, that.recentFriends) &&
                Objects.equals(attendances, that.attendances) &&
                Objects.equals(channels, that.channels) &&
                Objects.equals(getProfileUpdate(), that.getProfileUpdate()) &&
                Objects.equals(featureGuide, that.featureGuide) &&
                Objects.equals(getBanner(), that.getBanner()) &&
                Objects.equals(getGeneratorType(), that.getGeneratorType()) &&
                Objects.equals(getGeneratorDataName(), that.getGeneratorDataName()) &&
                Objects.equals(getSuggestedHashTag(), that.getSuggestedHashTag()) &&
                Objects.equals(getWeatherData(), that.getWeatherData()) &&
                Objects.equals(getFollowUiInfo(), that.getFollowUiInfo()) &&
                getFeedType() == that.getFeedType() &&
                Objects.equals(getThirdPartyEventResult(), that.getThirdPartyEventResult()) &&
                Boolean.valueOf(isBundledFeed()).equals(Boolean.valueOf(that.isBundledFeed())) &&
                Objects.equals(getBundledFeedId(), that.getBundledFeedId()) &&
                Objects.equals(getActorActivities(), that.getActorActivities()) &&
                Objects.equals(getBundledId(), that.getBundledId()) &&
                Objects.equals(getIconUrl(), that.getIconUrl()) &&
                Objects.equals(getActionTitle(), that.getActionTitle()) &&
                Objects.equals(getActionUrl(), that.getActionUrl()) &&
                Objects.equals(getStoryBoxItems(), that.getStoryBoxItems())
                ;
    }

    /**
     * Hashes the same fields as equals. It also goes through the lazy date getters, so it too
     * fills the date caches when called.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getMaxPermission(), getId(), getFeedId(), getAdUnitId(), getActor(), getFollower(), getVerb(), getActivityTitle(), getContent(), getObject(), getMediaType(), getMedia(), getCreatedAt(), getUpdatedAt(), getContentUpdatedAt(), getCommentCount(), getLikeCount(), getComments(), likesAndShares, getWithTagCount(), closestWithTags, isWithMe(), isLiked(), getLikedEmotion(), getPermission(), hasUnreadReaction, isBlinded(), getApplication(), getScrap(), isSharable(), getShareCount(), isModifiable(), isPlusSubscribed(), shareFriends, getCreatedAtForFeed(), getCreatedAtForDetail(), getCreatedAtForDescription(), isSharedArticle(), isMyArticle(), hasPlusSubscribed, isFavoriteRecommendedChannelOpen(), getCommentAllWritable(), getCreatedAtForMyStory(), getCreatedAtTime(), getActiongraphDecorators(), getSubTitleDecorators(), getTitleDecorators(), contentDecorators,getActorActivities(), getPermalink(), getSummary(), sid, locationTag, isEndOfComments(), isBookmarked(), getDeletable(), getDownloadable(), getLatestComments(), getCall2Action(), isShowGift(), isPinned(), getTimehop(), getAllowedFriendsCount(), getAllowedProfileIds(), isSympathized(), getSympathyCount(), getIid(), feedFeedbacks, isPushMute(), recentFriends, attendances, channels, getProfileUpdate(), featureGuide, isMustRead(), getBanner(), getGeneratorType(), getGeneratorDataName(), getSuggestedHashTag(), mediaThumbnailIndex, getWeatherData(), isSuggestedFeedItemTarget, getFollowUiInfo(), getFeedType(), getThirdPartyEventResult(), isBundledFeed(), isBundledFeed(), isBundledFeedItemLast(), isBundledFeedItem(), getBundledFeedTotalCount(), getBundledFeedMoreCount(), getBundledFeedId(), getBundledId(), isBundledFeedMore(), isActivityDeleted(), mergeActivityDecorators, popularVideo, getIconUrl(), getActionTitle(), getActionUrl(), getStoryBoxItems());
    }
}
