/*
 * Keeps an ordered set of selected profiles, newest first, keyed by int id. The ArrayList holds
 * display order and the HashSet answers membership, and every mutator updates both so they stay in
 * step. As an Observable it passes each change to observers as a ChangeInfo, which gives a
 * ChangeType and a list index.
 */
package com.kakao.story.data.model;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.enums.EnumEntries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Observable;

import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

public final class SelectedProfileModel extends Observable {
    private final ArrayList<ProfileModel> list = new ArrayList<>();
    private final HashSet<Integer> idSet = new HashSet<>();

    /**
     * A new id is inserted at index 0 and reported as INSERTED at 0. A duplicate id leaves the
     * list unchanged and sends no notification.
     */
    public final void add(ProfileModel profile) {
        Intrinsics.checkNotNullParameter(profile, "profile");
        int id = profile.getId();
        if (!idSet.contains(id)) {
            list.add(0, profile);
            setChanged();
            notifyObservers(new ChangeInfo(ChangeType.INSERTED, 0));
        }
        idSet.add(id);
    }

    /**
     * idSet.add returns false for ids already selected and for repeats within the batch, so only
     * first occurrences are added. They go to the front in batch order, e.g. [A] plus [B,C,B]
     * gives [B,C,A]. The notification is NONE with index 0 even when nothing was added.
     */
    public final void add(Collection<? extends ProfileModel> profiles) {
        Intrinsics.checkNotNullParameter(profiles, "profiles");
        ArrayList<ProfileModel> toAdd = new ArrayList<>();
        for (ProfileModel profileModel : profiles) {
            if (idSet.add(Integer.valueOf(profileModel.getId()))) {
                toAdd.add(profileModel);
            }
        }
        list.addAll(0, toAdd);
        setChanged();
        notifyObservers(new ChangeInfo(ChangeType.NONE, 0));
    }

    public final boolean contains(int id) {
        return idSet.contains(Integer.valueOf(id));
    }


    /**
     * Returns null for an out-of-range index instead of throwing.
     */
    public final ProfileModel getItem(int index) {
        return CollectionsKt.getOrNull(list, index);
    }

    /**
     * Returns the live list; editing it directly skips idSet and the observers.
     */
    public final ArrayList<ProfileModel> getList() {
        return this.list;
    }

    /**
     * Finds the first profile with the id and reports its former position. For example, removing C
     * from [B,C,A] notifies REMOVED at index 1. The element is removed by value, not by that
     * index.
     */
    public final boolean remove(int id) {
        IndexedValue find;
        Iterator i = CollectionsKt.withIndex(list).iterator();
        while (true) {
            if (!i.hasNext()) {
                find = null;
                break;
            }
            find = (IndexedValue) i.next();
            if (((ProfileModel) find.getValue()).getId() == id) {
                break;
            }
        }
        IndexedValue indexedValue = find;
        if (indexedValue != null) {
            list.remove(indexedValue.getValue());
            idSet.remove(Integer.valueOf(id));
            setChanged();
            notifyObservers(new ChangeInfo(ChangeType.REMOVED, indexedValue.getIndex()));
            return true;
        }
        notifyObservers();
        return false;
    }

    public final void removeAll() {
        list.clear();
        idSet.clear();
        setChanged();
        notifyObservers(new ChangeInfo(ChangeType.RANGE_CHANGE, 0));
    }

    public final int size() {
        return list.size();
    }

    /**
     * Mutable event payload passed to notifyObservers; the index is 0 for batch and clear events.
     */
    public static final class ChangeInfo {
        private ChangeType type;
        private int index;

        public ChangeInfo(ChangeType type, int index) {
            Intrinsics.checkNotNullParameter(type, "type");
            this.type = type;
            this.index = index;
        }

        public final int getIndex() {
            return this.index;
        }

        public final ChangeType getType() {
            return this.type;
        }

        public final void setIndex(int i) {
            this.index = i;
        }

        public final void setType(ChangeType changeType) {
            Intrinsics.checkNotNullParameter(changeType, "<set-?>");
            this.type = changeType;
        }
    }

    public enum ChangeType {
        REMOVED,
        INSERTED,
        RANGE_CHANGE,
        NONE;

        private static final EnumEntries<ChangeType> ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<ChangeType> getEntries() {
            return ENTRIES;
        }
    }
}
