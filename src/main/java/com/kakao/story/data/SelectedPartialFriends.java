/*
 * Parcelable record of a chosen set of friends: all their ids, the total count, and a label made
 * of up to four display names joined by ", ". The label is built either from SmallProfilePair
 * entries or by looking up each id in FriendStore's profile map. The ids can be written out as a
 * JSON array string, copied with clone, or sent through a Parcel. The Parcel write order must
 * match the order read in CREATOR.
 */
package com.kakao.story.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kakao.story.data.model.ProfileModel;

import app.feed.FriendStore;

import kotlin.Lazy;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;

public class SelectedPartialFriends implements Parcelable {
    /**
     * Number of selected friends, which can be larger than the number of names in displayNames.
     */
    public int count;
    public ArrayList<Integer> friendIds;
    public String displayNames;
    
        public SelectedPartialFriends() {
        super();
        this.count = 0;
        this.friendIds = new ArrayList();
        this.displayNames = "";
    }
    
        public SelectedPartialFriends(final ArrayList<SmallProfilePair> list) {
        super();
        this.count = 0;
        this.friendIds = new ArrayList();
        this.displayNames = "";
        final StringBuilder builder = new StringBuilder();
        this.friendIds.clear();
        // Every id is kept, but only the first four names are joined. For example, six pairs A to
        // F give count 6 and the label "A, B, C, D".
        this.count =list.size();
        this.displayNames = "";
        int index = 0;
        for (SmallProfilePair pair: list){
            this.friendIds.add(pair.profileId);
            if (index < 4) {
                if (index != 0) {
                    builder.append(", ");
                }
                builder.append(pair.displayName);
                ++index;
            }
        }
        this.displayNames = builder.toString();
    }
    
    /**
     * Takes a list of Integer friend ids; the int argument is not read. A null list leaves the
     * empty defaults.
     */
    public SelectedPartialFriends(ArrayList list, int i) {
        super();
        this.count = 0;
        this.friendIds = new ArrayList();
        this.displayNames = "";
        if (list == null) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        this.friendIds.clear();
        this.count = list.size();
        this.displayNames = "";
        int index = 0;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Integer friendId = (Integer)iterator.next();
            this.friendIds.add(friendId);
            Lazy lazy = FriendStore.lazyInstance;
            ProfileModel profileModel = FriendStore.Companion.getInstance().profileMap.get(friendId);
            // An id with no profile in the store is still kept but is skipped for the label and
            // does not use up one of the four name slots.
            if (profileModel == null || index >= 4) continue;
            if (index != 0) {
                stringBuilder.append(", ");
            }
            stringBuilder.append(profileModel.getDisplayName());
            ++index;
        }
        this.displayNames = stringBuilder.toString();
    }
    
    /**
     * Serializes only the ids. For example, ids 3 and 7 give "[3,7]".
     */
    public final String toJsonArrayString() {
        JSONArray jsonArray = new JSONArray();
        Iterator iterator = this.friendIds.iterator();
        while (iterator.hasNext()) {
            Integer friendId = (Integer)iterator.next();
            jsonArray.put(friendId);
        }
        String string = jsonArray.toString();
        return string;
    }
    
    public final Object clone() {
        SelectedPartialFriends copy = new SelectedPartialFriends();
        copy.count = this.count;
        // The id list is copied so the clone can be changed independently; its Integer elements
        // are immutable.
        copy.friendIds = (ArrayList)this.friendIds.clone();
        copy.displayNames = this.displayNames;
        return copy;
    }
    
    public final int describeContents() {
        return 0;
    }
    
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.count);
        parcel.writeString(this.displayNames);
        // Writes count, label and id list in this order; CREATOR reads them back in the same
        // order.
        parcel.writeSerializable(this.friendIds);
    }

    // Leaves every field unset; the caller fills them in.
    public SelectedPartialFriends(int i) {}
    
    public static final Creator<SelectedPartialFriends> CREATOR = new Creator() {
        public final Object createFromParcel(Parcel parcel) {
            final SelectedPartialFriends friends = new SelectedPartialFriends(0);
            friends.count = 0;
            friends.friendIds = new ArrayList();
            friends.displayNames = "";
            friends.count = parcel.readInt();
            friends.displayNames = parcel.readString();
            friends.friendIds = (ArrayList)parcel.readSerializable();
            // count is recomputed from the restored list, overriding the value read from the
            // parcel.
            friends.count = friends.friendIds.size();
            return friends;
        }

        public final Object[] newArray(int size) {
            return (Object[])(new SelectedPartialFriends[size]);
        }
    };
}
