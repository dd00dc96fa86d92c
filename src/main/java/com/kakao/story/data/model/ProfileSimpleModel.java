/*
 * Holds a lightweight profile parsed from one JSON object and exposes it through the
 * ProfileModelSimpleWrapper accessors. The static create reads every field once. It also stores a
 * category of the display name in firstPhoneme, which compareTo uses as its first sort key.
 * createList maps a JSON array into a list through create. Favourite state is not stored here: it
 * is read and written through the parsed Relation object, so setFavorite changes that shared
 * object.
 */
package com.kakao.story.data.model;

import com.kakao.story.util.HangulUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileSimpleModel implements ProfileModelSimpleWrapper, Serializable, Comparable<ProfileSimpleModel> {
    private String displayName;
    private String profileThumbnailUrl;
    private List<String> classes;
    private int id;
    private int followerCount;
    private boolean messageRejectee;
    private boolean messageReceivedBomb;
    private ProfileModel.Type type;
    private Relation relation;

    /**
     * Transient, so Java serialization does not keep it and it reads false after deserialization;
     * it changes only through setBrandNew.
     */
    private transient boolean brandNew;
    private long messageReceiverPriority;

    /**
     * Computed once in create from displayName by HangulUtils.getCharCategory; compareTo sorts on
     * it before comparing names.
     */
    int firstPhoneme;


    /**
     * Both favourite methods delegate to relation, which create fills from the same JSON object;
     * setRelation replaces the object they act on.
     */
    @Override
    public boolean isFavorite() {
        return relation.isFavorite();
    }
    @Override
    public void setFavorite(boolean isFavorite) {
        relation.setFavorite(isFavorite);
    }

    @Override
    public boolean isBrandNew() {
        return brandNew;
    }

    public void setBrandNew(boolean brandNew) {
        this.brandNew = brandNew;
    }

    /**
     * Always 0 for this model.
     */
    @Override
    public long getWithFriendsPriority() {
        return 0;
    }

    @Override
    public long getMessageReceiverPriority() {
        return messageReceiverPriority;
    }

    public List<String> getClasses() {
        return classes;
    }

    public static ProfileSimpleModel create(JSONObject json) {
        if (json == null) return null;
        ProfileSimpleModel model = new ProfileSimpleModel();
        // A negative id is stored as its absolute value, e.g. -42 becomes 42; a missing id reads
        // as 0.
        model.id = Math.abs(json.optInt("id"));

        model.displayName = json.optString("display_name");
        model.profileThumbnailUrl = json.optString("profile_thumbnail_url");
        model.messageReceiverPriority = json.optLong("message_receiver_priority", 0L);

        model.relation = Relation.parse(json);
        model.type = ProfileModel.Type.parse(json.optString("type"));

        model.messageRejectee = json.optBoolean("message_rejectee", false);
        model.messageReceivedBomb = json.optBoolean("message_received_bomb", false);

        model.firstPhoneme = HangulUtils.getCharCategory(model.displayName);
        model.followerCount = json.optInt("follower_count");

        return model;
    }

    /**
     * A null array gives Collections.emptyList(), which is immutable, so callers that add to the
     * result need a non-null input. An entry that is not a JSON object makes optJSONObject return
     * null and create return null, so a null element is added at that index.
     */
    public static List<ProfileModelSimpleWrapper> createList(JSONArray jsonArray) {
        if (jsonArray == null) return Collections.emptyList();
        final int size = jsonArray.length();
        List<ProfileModelSimpleWrapper> models = new ArrayList<ProfileModelSimpleWrapper>();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            models.add(create(jsonObject));
        }
        return models;
    }

    @Override
    public void setRelation(Relation relation) {
        this.relation = relation;
    }
    @Override
    public boolean isOfficialType() {
        return getType() == ProfileModel.Type.OFFICIAL;
    }


    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String getProfileThumbnailUrl() {
        return profileThumbnailUrl;
    }

    @Override
    public Relation getRelation() {
        return relation;
    }

    @Override
    public int getFollowerCount() {
        return followerCount;
    }

    @Override
    public boolean getMessageRejectee() {
        return messageRejectee;
    }

    @Override
    public boolean getMessageReceivedBomb() {
        return messageReceivedBomb;
    }

    @Override
    public ProfileModel.Type getType() {
        return type;
    }

    @Override
    public int getFirstPhoneme() {
        return firstPhoneme;
    }

    /**
     * Orders by firstPhoneme ascending, then by display name with String.compareTo, then by id
     * descending. For two models with the same category and name and ids 5 and 9, the model with
     * id 5 gets 9 - 5 = 4, so id 9 sorts first. displayName must be non-null on both sides.
     */
    @Override
    public int compareTo(ProfileSimpleModel another) {
        final int leftInitialPhoneme = this.getFirstPhoneme();
        final int rightInitialPhoneme = another.getFirstPhoneme();

        if (leftInitialPhoneme != rightInitialPhoneme) return leftInitialPhoneme - rightInitialPhoneme;
        if (!this.displayName.equals(another.displayName)) return this.displayName.compareTo(another.displayName);
        return another.id - this.id;
    }
}
