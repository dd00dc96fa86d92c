/*
 * Immutable value object holding a profile id, display name, thumbnail URL and a boolean flag. It
 * can be built directly or from a ProfileModelSimpleWrapper. It provides field-by-field equals and
 * hashCode, a readable toString, and a Parcel form whose field order the nested creator must
 * match.
 */
package com.kakao.story.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.story.data.model.ProfileModelSimpleWrapper;

import kotlin.jvm.internal.Intrinsics;

public final class SmallProfilePair implements Parcelable {

    public final int profileId;
    public final String displayName;
    public final String profileThumbnailUrl;
    public final boolean messageReceivedBomb;

    
    public SmallProfilePair(final int id, final String displayName, final String profileThumbnailUrl, final boolean messageReceivedBomb) {
        super();
        this.profileId=id;
        this.displayName=displayName;
        this.profileThumbnailUrl=profileThumbnailUrl;
        this.messageReceivedBomb=messageReceivedBomb;
    }
        public SmallProfilePair(ProfileModelSimpleWrapper wrapper) {
        this(wrapper.getId(), wrapper.getDisplayName(), wrapper.getProfileThumbnailUrl(), wrapper.getMessageReceivedBomb());
    }



    public int describeContents() {
        return 0;
    }

    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SmallProfilePair)) {
            return false;
        }
        final SmallProfilePair other = (SmallProfilePair) o;
        // All four fields take part. The string fields are compared null-safely, so two nulls
        // count as equal.
        return this.profileId == other.profileId && Intrinsics.areEqual(this.displayName, other.displayName) && Intrinsics.areEqual(this.profileThumbnailUrl, other.profileThumbnailUrl) && this.messageReceivedBomb == other.messageReceivedBomb;
    }

    public int hashCode() {
        // The result is flag hash + ((id*31 + name hash)*31 + URL hash)*31, with a null string
        // contributing 0. For example, id 1 with null strings and false gives ((31+0)*31+0)*31 +
        // 1237 = 31028.
        return Boolean.hashCode(this.messageReceivedBomb) + ((Integer.hashCode(this.profileId) * 31 + ((this.displayName == null) ? 0 : this.displayName.hashCode())) * 31 + ((this.profileThumbnailUrl != null) ? this.profileThumbnailUrl.hashCode() : 0)) * 31;
    }

    public String toString() {
        // Produces text such as "SmallProfilePair(id=1, displayName=A, profileThumbnailUrl=null,
        // messageReceivedBomb=false)".
        final StringBuilder sb = new StringBuilder("SmallProfilePair(id=");
        sb.append(this.profileId);
        sb.append(", displayName=");
        sb.append(this.displayName);
        sb.append(", profileThumbnailUrl=");
        sb.append(this.profileThumbnailUrl);
        sb.append(", messageReceivedBomb=");
        sb.append(this.messageReceivedBomb);
        sb.append(')');
        return sb.toString();
    }

    public void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeInt(profileId);
        parcel.writeString(displayName);
        parcel.writeString(profileThumbnailUrl);
        // The boolean is stored as 1 or 0 because it is written with writeInt.
        parcel.writeInt((messageReceivedBomb ? 1 : 0));
    }


    public static final Creator<SmallProfilePair> CREATOR = new PairCreator();

    public static final class PairCreator implements Creator {
        public PairCreator() {
        }

        public final Object createFromParcel(final Parcel parcel) {
            // Reads back in write order. Any non-zero int is taken as true.
            return new SmallProfilePair(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt() != 0);
        }

        public final Object[] newArray(final int n) {
            return new SmallProfilePair[n];
        }
    }
}
