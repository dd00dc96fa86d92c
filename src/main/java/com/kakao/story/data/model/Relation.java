/*
 * Models how the current user relates to another profile as seven independent values: a self flag,
 * a friend state, a follow direction, feed-blocked, favorite, ban and friend-of-a-friend. A
 * Relation comes from the server JSON through parse, from the flat JSON string that toJsonString
 * writes through parseJsonString, from a Parcel through CREATOR, or from the Builder.
 * addRelationShip and removeRelationShip merge or split one change at a time, so following plus
 * follower becomes FOLLOW_TOGETHER and removing one direction leaves the other. setRelationShip
 * instead replaces the friend and follow state outright. Both nested enums map to the short string
 * codes used in JSON.
 */
package com.kakao.story.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;

public class Relation implements Parcelable, Serializable, Cloneable {
    private boolean self = false;
    /**
     * Holds the friend-request state; the mutators below only store FRIEND, SENT_REQUEST,
     * RECEVIED_REQUEST or NONE here.
     */
    private RelationShip friend = RelationShip.NONE;
    /**
     * Holds the follow direction; FOLLOW_TOGETHER stands for following and followed at once.
     */
    private RelationShip follow = RelationShip.NONE;
    private boolean feedBlocked = false;
    private boolean favorite = false;
    /**
     * BOTH counts as both an active and a passive ban in isActiveBan and isPassiveBan.
     */
    private BanRelationShip ban = BanRelationShip.NONE;
    private boolean foaf = false;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The enums are restored by
     * ordinal, so reordering their constants changes what already-parcelled data means, and an
     * ordinal out of range throws ArrayIndexOutOfBoundsException.
     */
    private Relation(final Parcel in) {
        self = in.readByte() != 0;
        friend = RelationShip.values()[in.readInt()];
        follow = RelationShip.values()[in.readInt()];
        feedBlocked = in.readByte() != 0;
        favorite = in.readByte() != 0;
        ban = BanRelationShip.values()[in.readInt()];
        foaf = in.readByte() != 0;
    }

    /**
     * foaf is not reset here and keeps its field default of false.
     */
    private Relation() {
        self = false;
        friend = RelationShip.NONE;
        follow = RelationShip.NONE;
        feedBlocked = false;
        favorite = false;
        ban = BanRelationShip.NONE;
    }

    /**
     * A relation with self set and every other value NONE or false.
     */
    public static Relation createSelf() {
        return Builder.create(true).build();
    }

    public static Relation createNone() {
        return Builder.create(false).build();
    }

    /**
     * A shallow copy is enough because every field is a primitive or an enum constant, so the
     * clone shares no mutable state with the original.
     */
    @Override
    public Relation clone() throws CloneNotSupportedException {
        return (Relation) super.clone();
    }

    /**
     * Accepts two shapes. A nested "relation" object fills every field. Otherwise a single
     * "relationship" code sets only friend or follow, e.g. {"relationship":"FE"} gives follow
     * FOLLOWING and friend NONE. With neither key the default relation comes back. A missing
     * string key yields "" from optString, which matches no enum code and so parses to NONE.
     */
    public static Relation parse(final JSONObject json) {
        Relation relation = new Relation();
        if (json.has("relation")) {
            final JSONObject obj = json.optJSONObject("relation");
            relation.self = obj.optBoolean("self", false);
            relation.friend = RelationShip.parse(obj.optString("friend"));
            relation.follow = RelationShip.parse(obj.optString("follow"));
            relation.feedBlocked = obj.optBoolean("feed_blocked", false);
            relation.favorite = obj.optBoolean("favorite", false);
            relation.ban = BanRelationShip.parse(obj.optString("ban"));
            relation.foaf = obj.optBoolean("foaf", false);
        } else if (json.has("relationship")) {
            relation.setRelationShip(RelationShip.parse(json.optString("relationship")));
        }
        return relation;
    }

    /**
     * Reads the flat object that toJsonString produces, so the two round-trip. If the string is
     * not valid JSON, the JSONObject constructor throws before any field is set, and the default
     * relation is returned after the stack trace is printed.
     */
    public static Relation parseJsonString(final String jsonString) {
        Relation relation = new Relation();
        try {
            final JSONObject obj = new JSONObject(jsonString);
            relation.self = obj.optBoolean("self", false);
            relation.friend = RelationShip.parse(obj.optString("friend"));
            relation.follow = RelationShip.parse(obj.optString("follow"));
            relation.feedBlocked = obj.optBoolean("feed_blocked", false);
            relation.favorite = obj.optBoolean("favorite", false);
            relation.ban = BanRelationShip.parse(obj.optString("ban"));
            relation.foaf = obj.optBoolean("foaf", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return relation;
    }

    /**
     * Merges one relationship into the current state and returns this for chaining. For example,
     * follow FOLLOWER plus FOLLOWING becomes FOLLOW_TOGETHER. SELF sets the flag without clearing
     * the others, and NONE matches no case and leaves everything unchanged.
     */
    public Relation addRelationShip(RelationShip relShip) {
        switch (relShip) {
            case SELF:
                this.self = true;
                break;
            case FRIEND:
                this.friend = relShip;
                break;
            case FOLLOWING:
                // A relation that already has both directions stays FOLLOW_TOGETHER.
                if (follow == RelationShip.FOLLOWER || follow == RelationShip.FOLLOW_TOGETHER) {
                    follow = RelationShip.FOLLOW_TOGETHER;
                } else {
                    follow = RelationShip.FOLLOWING;
                }
                break;
            case FOLLOWER:
                if (follow == RelationShip.FOLLOWING || follow == RelationShip.FOLLOW_TOGETHER) {
                    follow = RelationShip.FOLLOW_TOGETHER;
                } else {
                    follow = RelationShip.FOLLOWER;
                }
                break;
            case FOLLOW_TOGETHER:
                follow = RelationShip.FOLLOW_TOGETHER;
                break;
            case RECEVIED_REQUEST:
            case SENT_REQUEST:
                this.friend = relShip;
                break;
        }
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public BanRelationShip getBan() {
        return ban;
    }

    public RelationShip getFollow() {
        return follow;
    }

    public RelationShip getFriend() {
        return friend;
    }

    public boolean isActiveBan() {
        return this.ban == BanRelationShip.ACTIVE
                || this.ban == BanRelationShip.BOTH;
    }

    public boolean isFavorite() {
        return this.favorite;
    }

    public boolean isFeedBlocked() {
        return this.feedBlocked;
    }

    public boolean isFoaf() {
        return this.foaf;
    }

    public boolean isFollower() {
        return this.follow == RelationShip.FOLLOWER
                || this.follow == RelationShip.FOLLOW_TOGETHER;
    }

    public boolean isFollowing() {
        return this.follow == RelationShip.FOLLOWING
                || this.follow == RelationShip.FOLLOW_TOGETHER;
    }

    public boolean isFriend() {
        return this.friend == RelationShip.FRIEND;
    }

    /**
     * Ignores ban, favorite, feedBlocked and foaf, so a banned stranger still counts as none.
     */
    public boolean isNone() {
        if (!this.self && this.friend == RelationShip.NONE && this.follow == RelationShip.NONE) {
            return true;
        }
        return false;
    }

    public boolean isPassiveBan() {
        return this.ban == BanRelationShip.PASSIVE
                || this.ban == BanRelationShip.BOTH;
    }

    public boolean isReceivedReqeust() {
        return this.friend == RelationShip.RECEVIED_REQUEST;
    }

    public boolean isSelf() {
        return this.self;
    }

    public boolean isSentRequest() {
        return this.friend == RelationShip.SENT_REQUEST;
    }

    /**
     * Inverse of addRelationShip: FOLLOW_TOGETHER minus FOLLOWING leaves FOLLOWER. Removing a
     * direction that is not held, such as FOLLOWING when follow is FOLLOWER, changes nothing.
     * FRIEND, SENT_REQUEST and RECEVIED_REQUEST each clear friend whatever its current value.
     */
    public Relation removeRelationShip(RelationShip relShip) {
        switch (relShip) {
            case FRIEND:
                this.friend = RelationShip.NONE;
                break;
            case SELF:
                this.self = false;
                break;
            case FOLLOWING:
                if (this.follow == RelationShip.FOLLOW_TOGETHER) {
                    follow = RelationShip.FOLLOWER;
                } else if (this.follow == RelationShip.FOLLOWING) {
                    this.follow = RelationShip.NONE;
                }
                break;
            case FOLLOWER:
                if (this.follow == RelationShip.FOLLOW_TOGETHER) {
                    follow = RelationShip.FOLLOWING;
                } else if (this.follow == RelationShip.FOLLOWER) {
                    this.follow = RelationShip.NONE;
                }
                break;
            case FOLLOW_TOGETHER:
                this.follow = RelationShip.NONE;
                break;
            case SENT_REQUEST:
            case RECEVIED_REQUEST:
                this.friend = RelationShip.NONE;
                break;
        }
        return this;
    }

    public void setBan(final BanRelationShip ban) {
        this.ban = ban;
    }

    public void setFavorite(final boolean favorite) {
        this.favorite = favorite;
    }

    public void setFeedBlocked(final boolean feedBlocked) {
        this.feedBlocked = feedBlocked;
    }

    /**
     * Replaces rather than merges: friend and follow are both reset first, so setting FOLLOWING
     * drops an existing FRIEND. The self flag is only ever set here, never cleared, and NONE
     * leaves both fields reset.
     */
    public Relation setRelationShip(RelationShip relShip) {

        follow = friend = RelationShip.NONE;
        switch (relShip) {
            case SELF:
                this.self = true;
                follow = friend = RelationShip.NONE;
                break;
            case FRIEND:
                this.friend = relShip;
                break;
            case FOLLOWING:
            case FOLLOWER:
            case FOLLOW_TOGETHER:
                follow = relShip;
                break;
            case RECEVIED_REQUEST:
            case SENT_REQUEST:
                this.friend = relShip;
                break;
        }
        return this;
    }

    /**
     * Writes the short codes from value() rather than the enum names, in the form parseJsonString
     * reads back.
     */
    public String toJsonString() {
        JSONObject object = new JSONObject();

        try {
            object.putOpt("self", self);
            object.putOpt("friend", friend.value());
            object.putOpt("follow", follow.value());
            object.putOpt("feed_blocked", feedBlocked);
            object.putOpt("favorite", favorite);
            object.putOpt("ban", ban.value());
            object.putOpt("foaf", foaf);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    @Override
    public String toString() {
        return toJsonString();
    }

    /**
     * The field order must stay in step with the Parcel constructor; enums go out as ordinals.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (self ? 1 : 0));
        dest.writeInt(friend.ordinal());
        dest.writeInt(follow.ordinal());
        dest.writeByte((byte) (feedBlocked ? 1 : 0));
        dest.writeByte((byte) (favorite ? 1 : 0));
        dest.writeInt(ban.ordinal());
        dest.writeByte((byte) (foaf ? 1 : 0));
    }

    public enum BanRelationShip {
        @SerializedName("A")
        ACTIVE("A"),
        @SerializedName("P")
        PASSIVE("P"),
        @SerializedName("B")
        BOTH("B"),
        @SerializedName("N")
        NONE("N"),
        ;
        private String value;

        BanRelationShip(String value) {
            this.value = value;
        }

        /**
         * Matches case-insensitively; an unknown code, "" or null (equalsIgnoreCase(null) is
         * false) falls back to NONE.
         */
        public static BanRelationShip parse(final String value) {
            for (BanRelationShip code : BanRelationShip.values()) {
                if (code.value().equalsIgnoreCase(value)) {
                    return code;
                }
            }
            return NONE;
        }

        public String value() {
            return value;
        }
    }

    public enum RelationShip {
        @SerializedName("S")
        SELF("S"),
        @SerializedName("F")
        FRIEND("F"),
        @SerializedName("R")
        SENT_REQUEST("R"),
        @SerializedName("C")
        RECEVIED_REQUEST("C"),
        @SerializedName("FE")
        FOLLOWING("FE"),
        @SerializedName("FR")
        FOLLOWER("FR"),
        @SerializedName("FEFR")
        FOLLOW_TOGETHER("FEFR"),
        @SerializedName("N")
        NONE("N"),
        ;
        private String value;

        RelationShip(String value) {
            this.value = value;
        }

        /**
         * Case-insensitive lookup, so "fe" gives FOLLOWING; anything unmatched, including null,
         * gives NONE.
         */
        public static RelationShip parse(final String value) {
            for (RelationShip code : RelationShip.values()) {
                if (code.value().equalsIgnoreCase(value)) {
                    return code;
                }
            }
            return NONE;
        }

        public String value() {
            return value;
        }
    }

    /**
     * Starts from create(myself) with every other value at NONE or false; its setters are private
     * and used only by getRandomRelation.
     */
    public static class Builder {
        /**
         * Value pools for getRandomRelation; each holds four entries, NONE among them.
         */
        final static RelationShip[] avaliableFollowRelationShip = {RelationShip.FOLLOWING, RelationShip.FOLLOWER, RelationShip.FOLLOW_TOGETHER, RelationShip.NONE};
        final static RelationShip[] avaliableFriendsRelationShip = {RelationShip.FRIEND, RelationShip.RECEVIED_REQUEST, RelationShip.SENT_REQUEST, RelationShip.NONE};
        final static BanRelationShip[] avaliableBanRelationShip = {BanRelationShip.ACTIVE, BanRelationShip.PASSIVE, BanRelationShip.BOTH, BanRelationShip.NONE};

        /**
         * Compared against nextFloat in [0,1), so each flag comes out true about 0.3% of the time.
         */
        final static float favoritRatio = .003f;
        final static float blockedRatio = .003f;
        final static float foafRatio = .003f;

        private boolean self = false;
        private RelationShip follow = RelationShip.NONE;
        private RelationShip friend = RelationShip.NONE;
        private boolean feedBlocked = false;
        private boolean favorite = false;
        private BanRelationShip ban = BanRelationShip.NONE;
        private boolean foaf = false;

        private Builder(final boolean myself) {
            this.self = myself;
            this.follow = RelationShip.NONE;
            this.friend = RelationShip.NONE;
            this.ban = BanRelationShip.NONE;
            this.feedBlocked = false;
            this.favorite = false;
            this.foaf = false;
        }

        public static Builder create(final boolean myself) {
            Builder builder = new Builder(myself);
            return builder;
        }

        /**
         * Picks friend, follow and ban uniformly from their four-entry pools, so each is NONE one
         * time in four, and sets the three flags at the ratios above. self is always false.
         */
        public static Relation getRandomRelation() {
            Random rand = new Random();
            rand.nextInt(4);
            return create(false)
                    .setFriendRelation(Builder.avaliableFriendsRelationShip[rand.nextInt(Builder.avaliableFriendsRelationShip.length)])
                    .setFollowRelation(Builder.avaliableFollowRelationShip[rand.nextInt(Builder.avaliableFollowRelationShip.length)])
                    .setFeedBlocked(Builder.blockedRatio > rand.nextFloat())
                    .setFavorite(Builder.favoritRatio > rand.nextFloat())
                    .setBan(Builder.avaliableBanRelationShip[rand.nextInt(Builder.avaliableBanRelationShip.length)])
                    .setFoaf(Builder.foafRatio > rand.nextFloat())
                    .build();
        }

        private Builder setBan(BanRelationShip ban) {
            this.ban = ban;
            return this;
        }


        private Builder setFavorite(boolean favorite) {
            this.favorite = favorite;
            return this;
        }

        private Builder setFeedBlocked(boolean feedBlocked) {
            this.feedBlocked = feedBlocked;
            return this;
        }

        private Builder setFoaf(boolean foaf) {
            this.foaf = foaf;
            return this;
        }

        private Builder setFollowRelation(RelationShip follow) {
            this.follow = follow;
            return this;
        }

        private Builder setFriendRelation(RelationShip friend) {
            this.friend = friend;
            return this;
        }

        /**
         * Copies the builder's fields into a fresh Relation, so each call returns a separate
         * instance.
         */
        public Relation build() {
            Relation relation = new Relation();

            relation.self = this.self;
            relation.friend = this.friend;
            relation.follow = this.follow;
            relation.feedBlocked = this.feedBlocked;
            relation.favorite = this.favorite;
            relation.ban = this.ban;
            relation.foaf = this.foaf;

            return relation;
        }
    }

    /**
     * Required by Parcelable; delegates to the private Parcel constructor.
     */
    public static final Parcelable.Creator<Relation> CREATOR = new Parcelable.Creator<Relation>() {
        @Override
        public Relation createFromParcel(final Parcel in) {
            return new Relation(in);
        }

        @Override
        public Relation[] newArray(final int size) {
            return new Relation[size];
        }
    };

}
