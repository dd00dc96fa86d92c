/*
 * Holds one user or channel profile, built from server JSON by create(JSONObject) (Gson fills the
 * fields, then the relation is re-read from the raw JSON), from an id alone, or as a mention stub.
 * Most getters read fields directly, but many checks (following, favorite, feed block, friend
 * request, self) go through the shared Relation object, which must be set before those calls.
 * Static helpers decide image saving, commenting and friend-request permission from that relation
 * and the account preference. getState turns restrictions, article count and relation into a
 * profile-home display state, and merge overwrites this instance with another's server fields.
 */
package com.kakao.story.data.model;

import ui.recommendation.ProfileItem;

import android.text.TextUtils;

import app.serialization.ApiValue;
import app.feed.ui.ProfileHomeStateView;
import app.prefs.AccountPreference;
import com.kakao.story.data.api.JsonHelper;
import com.kakao.story.ui.widget.ProfileFollowable;
import com.kakao.story.ui.widget.ProfileView;
import com.kakao.story.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 유저 / 채널 모델 클래스.
 */
public class ProfileModel
    implements Comparable<ProfileModel>, ProfileItem, Serializable, ProfileModelSimpleWrapper, ProfileView.ProfileData, ProfileFollowable.ProfileInfo {

    /**
     * profile model type
     */
    public enum Type {
        @ApiValue("") PLAIN(""),
        @ApiValue("official") OFFICIAL("official");

        private String type;

        Type(String type) {
            this.type = type;
        }

        public String value() {
            return type;
        }

        /**
         * Matches each constant's value ignoring case; a null or unknown value matches nothing and
         * throws IllegalArgumentException, so callers parsing server input must handle that
         * exception.
         */
        public static Type parse(String value) {
            for (Type t : Type.values()) {
                if (t.value().equalsIgnoreCase(value)) {
                    return t;
                }
            }
            throw new IllegalArgumentException("Type '" + value + "' is undefined");
        }
    }

    /**
     * Raw id; a negative value marks a birthday profile (see isBirthProfile), while getId strips
     * the sign.
     */
    private int id;

    private Type type;

    private String displayName;

    private ProfileStatusModel statusObjects;

    private String profileThumbnailUrl;

    private String profileImageUrl;

    private String profileImageUrl2;

    private String profileVideoUrlHq;

    private String profileVideoUrlLq;

    private String profileVideoUrlSquare;

    private String profileVideoUrlSquareSmall;

    private String profileVideoUrlSquareMicroSmall;

    private String bgEventImageUrl;

    private String bgImageUrl;

    private String bgImageUrl2;

    private String birthday;

    private int activityCount;

    private int friendCount;

    private Relation relation;

    /**
     * Kept apart from relation and only written through setOriginalRelation; neither create nor
     * merge touches it.
     */
    private Relation cOriginalRelation;

    private int defaultBgId;

    private int followerCount;

    private boolean messageRejectee;

    private boolean messageReceivedBomb;

    private long messageReceiverPriority;

    private long recentlyWithFriendsPriority;

    private String permalink;

    private String birthType;

    private boolean birthLeapType;

    private boolean isBirthday;

    private boolean isCelebratable;

    private List<String> biographySummary;

    /**
     * These three start true, so a profile made by create(int) or the no-arg constructor reports
     * true until set otherwise.
     */
    private boolean isValidUser = true;

    private boolean followingStoryplus = true;

    private boolean alreadyRecommended = true;

    private ChannelObject channelObject;

    private boolean isDefaultProfileImage;

    private boolean allowFollowing;

    private int waitingQuestionCount;

    private boolean dormant;

    private boolean blocked = false;

    private AccountModel.FriendAcceptLevel friendAcceptLevel;

    private List<String> classes;

    private List<DecoratorModel> restrictionContent;

    private String[] restrictions;

    public SubscribablePlusFriendModel subscribablePlusFriend;

    /**
     * Transient, so Java serialization drops this and brandNew and they read back as false.
     */
    transient private boolean startedFollowing;

    /**
     * Local flag OR-ed with the relation's sent-request state in getRequestAlreadySent.
     */
    private boolean sent = false;

    transient private boolean brandNew;

    public static ProfileModel create(JSONObject src) {
        if (src == null) {
            return null;
        }
        String source = src.toString();
        // Gson parses the serialized text of src; relation is then replaced with
        // Relation.parse(src), so whatever Gson put in that field is discarded.
        ProfileModel model = JsonHelper.gson.fromJson(source, ProfileModel.class);

        model.relation = Relation.parse(src);

        return model;
    }

    public static boolean isAllowSaveImage(ProfileModel model) {
        return isAllowSaveImage(model, null);
    }

    public static boolean isAllowSaveImage(ProfileModel model, ActivityModel activityModel) {
        // An official profile in an activity marked downloadable always allows saving; otherwise
        // it falls to the friend/self/account-id test, which needs a non-null relation.
        if (activityModel != null && model.isOfficialType() && activityModel.getDownloadable()) {
            return true;
        }
        if (model.getRelation().isFriend() || model.getRelation().isSelf()
            || AccountPreference.Companion.isAccountId(model.getId())) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isAllowComment(ProfileModel model) {
        // Allowed only for friends, self, or the id that AccountPreference reports as the
        // logged-in account; a null relation throws here.
        if (model.getRelation().isFriend() || model.getRelation().isSelf()
            || AccountPreference.Companion.isAccountId(model.getId())) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isAllowFriendRequestToMe(Relation relation, String friendAcceptLevel) {
        AccountModel.FriendAcceptLevel actual = AccountModel.FriendAcceptLevel.parse(friendAcceptLevel);
        return isAllowFriendRequestToMe(relation, actual);
    }

    public static boolean isAllowFriendRequestToMe(Relation relation, AccountModel.FriendAcceptLevel friendAcceptLevel) {
        // A null or ALL accept level allows anyone; any other level allows only a
        // friend-of-a-friend relation, and a null relation then gives false.
        if (friendAcceptLevel == null
            || friendAcceptLevel == AccountModel.FriendAcceptLevel.ALL) {
            return true;
        } else {
            return (relation != null) ? relation.isFoaf() : false;
        }
    }

    public boolean isAllowFriendRequestToMe() {
        return ProfileModel.isAllowFriendRequestToMe(this.relation, this.friendAcceptLevel);
    }

    /**
     * Only id is set; relation stays null, so relation-based methods such as isSelf or
     * setIsFollowing need setRelation first.
     */
    public static ProfileModel create(int id) {
        ProfileModel model = new ProfileModel();
        model.id = id;
        return model;
    }

    public static List<ProfileModel> createList(JSONArray array) {
        if (array == null) {
            // An empty list is returned for a null array; per element, optJSONObject yields null
            // for non-object entries and create(null) returns null, so the list can hold null
            // entries.
            return Collections.emptyList();
        }
        List<ProfileModel> models = new ArrayList<ProfileModel>(array.length());
        for (int i = 0, length = array.length(); i < length; i++) {
            models.add(create(array.optJSONObject(i)));
        }
        return models;
    }

    @Override
    public int compareTo(ProfileModel another) {
        // getFirstPhoneme in this class returns 0 for every instance, so the order in practice
        // goes by display name, then by id.
        int myPhoneme = getFirstPhoneme();
        int anotherPhoneme = another.getFirstPhoneme();
        if (myPhoneme != anotherPhoneme) {
            return myPhoneme - anotherPhoneme;
        }

        if (this.displayName != null) {
            // Names are compared only when both are non-null and differ; otherwise the tie goes to
            // the id.
            if (another.displayName != null && !displayName.equals(another.displayName)) {
                return this.displayName.compareTo(another.displayName);
            }
        }

        // Larger raw id first: with ids 5 and 9, this=5 gives 9 - 5 = 4, so 5 sorts after 9.
        return another.id - this.id;
    }

    /**
     * 멘션 입력을 위해 id와 이름만 채운 임시 모델을 만든다.
     *
     * @param input id와 이름을 가져올 DecoratorProfileModel
     * @return 임시 모델
     */
    public static final ProfileModel makeUnstableModelForMentionInput(DecoratorProfileModel input) {

        ProfileModel output = new ProfileModel();

        // The decorator's long id is narrowed with an int cast; only id and displayName are
        // filled, and relation stays null.
        output.id = (int)input.getId();
        output.displayName = input.getText();

        return output;
    }

    @Override
    public void setRelation(Relation relation) {
        this.relation = relation;
    }

    public void setRelationship(Relation.RelationShip relationship) {
        // Changes the existing Relation in place, so it throws if no relation has been set.
        this.relation.setRelationShip(relationship);
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ProfileModel)) {
            return false;
        }

        final ProfileModel that = (ProfileModel)o;

        // Equality uses the raw id, so a birthday profile with id -7 is not equal to a profile
        // with id 7 even though both return 7 from getId.
        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, matching equals on the raw id.
        return Integer.valueOf(this.id).hashCode();
    }

    @Override public String toString() {
        return null;
    }

    public ProfileItem.ProfileType getBinderType() {
        return ProfileItem.ProfileType.Profile;
    }

    /**
     * 생일 프로필은 음수 id를 가지므로 절댓값을 반환한다.
     */
    @Override
    public int getId() {
        // A birthday profile stored as -123 reports 123, letting it resolve to the same user as
        // the plain profile.
        return id < 0 ? Math.abs(id) : id;
    }

    @Override
    public int getProfileId() {
        return getId();
    }

    @Override
    public int getUserId() {
        return getId();
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public boolean isOfficialType() {
        return getType() == Type.OFFICIAL;
    }

    public void setOfficialType(boolean isOfficial) {
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override public void setFavorite(boolean isFavorite) {
        // Unlike isFavorite this does not null-check relation.
        relation.setFavorite(isFavorite);
    }

    @Override
    public boolean isFavorite() {
        return null != relation ? relation.isFavorite() : false;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public int getFirstPhoneme() {
        return 0;
    }

    public String getProfileVideoUrlHq() {
        return profileVideoUrlHq;
    }

    public String getProfileVideoUrlLq() {
        return profileVideoUrlLq;
    }

    public String getProfileVideoUrlSquare() {
        return profileVideoUrlSquare;
    }

    public String getProfileVideoUrlSquareSmall() {
        return profileVideoUrlSquareSmall;
    }

    public boolean hasProfileVideo() {
        // True only when both square video URLs are non-empty; the HQ and LQ URLs are not checked.
        return !(StringUtils.isEmpty(profileVideoUrlSquare) || StringUtils.isEmpty(profileVideoUrlSquareSmall));
    }

    public String getProfileVideoUrlSquareMicroSmall() {
        return profileVideoUrlSquareMicroSmall;
    }

    public String getBgEventImageUrl() {
        return bgEventImageUrl;
    }

    public String getBgImageUrl() {
        return bgImageUrl;
    }

    public void setBgImageUrl(String bgImageUrl) {
        this.bgImageUrl = bgImageUrl;
    }

    public String getBgImageUrl2() {
        // Falls back to bgImageUrl when the second background URL is null or empty.
        if (StringUtils.isEmpty(bgImageUrl2)) {
            return bgImageUrl;
        } else {
            return bgImageUrl2;
        }
    }

    public String getBirthday() {
        return birthday;
    }

    public int getArticleCount() {
        return activityCount;
    }

    public int getFriendCount() {
        return friendCount;
    }

    @Override
    public boolean isBrandNew() {
        return brandNew;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setArticleCount(int count) {
        this.activityCount = count;
    }

    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

    @Override public Relation getRelation() {
        return relation;
    }

    public void setBrandNew(boolean brandNew) {
        this.brandNew = brandNew;
    }

    public boolean isSelf() {
        return relation.isSelf();
    }

    public void setFeedBlocked(boolean feedBlocked) {
        relation.setFeedBlocked(feedBlocked);
    }

    public boolean isFeedBlocked() {
        return relation.isFeedBlocked();
    }

    public void setDefaultBgId(int defaultBgId) {
        this.defaultBgId = defaultBgId;
    }

    public int getDefaultBgId() {
        return defaultBgId;
    }

    @Override
    public void setIsFollowing(boolean isFollowing) {
        if (isFollowing) {
            // Adds or removes the FOLLOWING relationship on the shared Relation; relation must be
            // non-null.
            relation.addRelationShip(Relation.RelationShip.FOLLOWING);
        } else {
            relation.removeRelationShip(Relation.RelationShip.FOLLOWING);
        }
    }

    public boolean isFollowing() {
        // A missing relation is treated as not following instead of throwing.
        return null != relation ?
            relation.isFollowing() : false;
    }

    @Override
    public int getFollowerCount() {
        return followerCount;
    }

    public void setFollowerCount(int followerCount) {
        this.followerCount = followerCount;
    }

    @Override
    public boolean getMessageRejectee() {
        return messageRejectee;
    }

    public void setMessageRejectee(boolean messageRejectee) {
        this.messageRejectee = messageRejectee;
    }

    @Override
    public boolean getMessageReceivedBomb() {
        return messageReceivedBomb;
    }

    /**
     * Getter for {@code messageReceiverPriority}.
     *
     * @return the messageReceiverPriority
     */
    @Override
    public long getMessageReceiverPriority() {
        return messageReceiverPriority;
    }

    public void setMessageReceivedBomb(boolean messageReceivedBomb) {
        this.messageReceivedBomb = messageReceivedBomb;
    }

    @Override
    public long getWithFriendsPriority() {
        return recentlyWithFriendsPriority;
    }

    public String getPermalink() {
        return permalink;
    }

    public boolean isBirthProfile() {
        // Tests the raw field, not getId, because getId hides the sign.
        return id < 0;
    }

    public String getBirthType() {
        // A null birth type defaults to "+".
        return birthType == null ? "+" : birthType;
    }

    public void setBirthType(String birthType) {
        this.birthType = birthType;
    }

    public boolean isFriendReceived() {
        return this.relation.getFriend() == Relation.RelationShip.RECEVIED_REQUEST;
    }

    public boolean isFollowingStoryplus() {
        return followingStoryplus;
    }

    public boolean isFriendReqeusted() {
        return this.relation.getFriend() == Relation.RelationShip.SENT_REQUEST;
    }

    public boolean getRequestAlreadySent() {
        // The local sent flag wins; otherwise the relation decides, so relation must be non-null
        // when sent is false.
        if (sent) {
            return true;
        } else {
            return relation.isSentRequest();
        }
    }

    public ProfileHomeStateView.ProfileHomeState getState() {
        ProfileHomeStateView.ProfileHomeState state;

        // Order matters: blocked with restriction content is BLIND before anything else; an
        // empty-restriction blocked profile skips to the friend-or-blocked branch and gets
        // NO_EXIST_PUBLIC unless it has zero articles or is self.
        if (null != getRestrictionContent() && getRestrictionContent().size() > 0 && isBlocked()) { //차단 된 사용자인 경우
            state = ProfileHomeStateView.ProfileHomeState.BLIND;
        } else if (getArticleCount() == 0 || getRelation().isSelf()) { //포스팅이 0개일 때, 내 프로필
            state = ProfileHomeStateView.ProfileHomeState.EMPTY;
        } else if (getRelation().isFriend() || isBlocked()) { //친구 or 차단된 경우
            state = ProfileHomeStateView.ProfileHomeState.NO_EXIST_PUBLIC;
        } else { //친구가 아닌 프로필
            state = ProfileHomeStateView.ProfileHomeState.LOCKED;
            // A non-friend profile is LOCKED unless its restrictions array contains "blocked",
            // which turns it into CHANNEL_BLIND; the loop stops at the first match.
            if (null != restrictions && restrictions.length > 0) {
                for (int i = 0; i < restrictions.length; i++) {
                    if ("blocked".equals(restrictions[i])) {
                        state = ProfileHomeStateView.ProfileHomeState.CHANNEL_BLIND;
                        break;
                    }
                }
            }
        }

        return state;
    }

    @Override
    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public String getProfileImageUrl2() {
        return profileImageUrl2;
    }

    public String getFullProfileImageUrl() {
        return null;
    }

    @Override
    public boolean hasProfile() {
        return true;
    }

    @Override
    public boolean getHasProfile() {
        return hasProfile();
    }

    public void setHasProfile(boolean hasProfile) {

    }

    @Override
    public String getProfileThumbnailUrl() {
        return profileThumbnailUrl;
    }

    public void setProfileThumbnailUrl(String profileThumbnailUrl) {
        this.profileThumbnailUrl = profileThumbnailUrl;
    }

    @Override
    public boolean getIsBirthday() {
        return isBirthday;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    @Override
    public ProfileStatusModel getStatusObjectModel() {
        return statusObjects;
    }

    public ChannelObject getChannelObject() {
        return channelObject;
    }

    public boolean isCelebratable() {
        return isCelebratable;
    }

    public List<String> getBiographySummary() {
        return biographySummary;
    }

    public boolean isValidUser() {
        return isValidUser;
    }

    public boolean isAlreadyRecommended() {
        return alreadyRecommended;
    }

    public void setAlreadyRecommended(boolean alreadyRecommended) {
        this.alreadyRecommended = alreadyRecommended;
    }

    public boolean isDefaultProfileImage() {
        return isDefaultProfileImage;
    }

    @Override
    public List<String> getClasses() {
        return classes;
    }

    public void setClasses(List<String> classes) {
        this.classes = classes;
    }

    public boolean isAllowFollowing() {
        return allowFollowing;
    }

    public int getWaitingQuestionCount() {
        return waitingQuestionCount;
    }

    public boolean isDormant() {
        return dormant;
    }

    public void setDormant(boolean dormant) {
        this.dormant = dormant;
    }

    public boolean getStartedFollowing() {
        return startedFollowing;
    }

    public void setStartedFollowing(boolean startedFollowing) {
        this.startedFollowing = startedFollowing;
    }

    public void setOriginalRelation(Relation relation) {
        this.cOriginalRelation = relation;
    }

    public Relation getOriginalRelation() {
        return cOriginalRelation;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public AccountModel.FriendAcceptLevel getFriendAcceptLevel() {
        return friendAcceptLevel;
    }

    public List<DecoratorModel> getRestrictionContent() {
        return restrictionContent;
    }

    public boolean isRestrictedChannel() {
        // True only for an official profile whose channel object exists and reports itself
        // restricted.
        return (isOfficialType() && null != getChannelObject() && getChannelObject().isRestricted());
    }

    public void merge(ProfileModel target) {
        // Fields are copied by reference, so relation, lists and arrays become shared with target;
        // cOriginalRelation, recentlyWithFriendsPriority, blocked, sent, startedFollowing and
        // brandNew keep this instance's values.
        this.id = target.id;
        this.displayName = target.displayName;
        this.statusObjects = target.statusObjects;
        this.profileThumbnailUrl = target.profileThumbnailUrl;
        this.profileImageUrl = target.profileImageUrl;
        this.profileImageUrl2 = target.profileImageUrl2;
        this.profileVideoUrlHq = target.profileVideoUrlHq;
        this.profileVideoUrlLq = target.profileVideoUrlLq;
        this.profileVideoUrlSquare = target.profileVideoUrlSquare;
        this.profileVideoUrlSquareSmall = target.profileVideoUrlSquareSmall;
        this.profileVideoUrlSquareMicroSmall = target.profileVideoUrlSquareMicroSmall;
        this.bgEventImageUrl = target.bgEventImageUrl;
        this.bgImageUrl = target.bgImageUrl;
        this.bgImageUrl2 = target.bgImageUrl2;
        this.birthday = target.birthday;
        this.birthType = target.birthType;
        this.isBirthday = target.isBirthday;
        this.activityCount = target.activityCount;
        this.friendCount = target.friendCount;
        this.relation = target.relation;
        this.defaultBgId = target.defaultBgId;
        this.type = target.type;
        this.followerCount = target.followerCount;
        this.isCelebratable = target.isCelebratable;
        this.messageRejectee = target.messageRejectee;
        this.messageReceivedBomb = target.messageReceivedBomb;
        this.messageReceiverPriority = target.messageReceiverPriority;
        this.permalink = target.permalink;
        this.birthLeapType = target.birthLeapType;
        this.biographySummary = target.biographySummary;
        this.isValidUser = target.isValidUser;
        this.followingStoryplus = target.followingStoryplus;
        this.alreadyRecommended = target.alreadyRecommended;
        this.channelObject = target.channelObject;
        this.isDefaultProfileImage = target.isDefaultProfileImage;
        this.allowFollowing = target.allowFollowing;
        this.waitingQuestionCount = target.waitingQuestionCount;
        this.dormant = target.dormant;
        this.friendAcceptLevel = target.friendAcceptLevel;
        this.classes = target.classes;
        this.restrictionContent = target.restrictionContent;
        this.restrictions = target.restrictions;
        this.subscribablePlusFriend = target.subscribablePlusFriend;
    }

    public String getFirstScheme() {
        // Returns null when there is no channel object, the outlink list is null or empty, or no
        // outlink has a non-empty scheme.
        ChannelObject channelObject = getChannelObject();
        if (channelObject == null) {
            return null;
        }

        List<OutlinkModel> outlinks = channelObject.getOutlinks();
        if (null != outlinks && !outlinks.isEmpty()) {
            String firstSchemeUrl = null;
            for (OutlinkModel model : outlinks) {
                // Null outlinks and outlinks whose scheme is null or empty are skipped; each later
                // match overwrites firstSchemeUrl.
                if (null != model && !TextUtils.isEmpty(model.getScheme())) {
                    firstSchemeUrl = model.getScheme();
                }
            }

            if (null != firstSchemeUrl) {
                return firstSchemeUrl;
            }
        }

        return null;
    }
}
