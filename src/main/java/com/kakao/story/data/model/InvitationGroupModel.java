/*
 * Splits a list of invitations into a received group and a sent group, kept in insertion order,
 * and indexes them by group position and child position for list display.
 */
package com.kakao.story.data.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.serialization.ApiValue;

public class InvitationGroupModel {
    /**
     * Only non-empty lists are stored: the constructor skips empty groups and remove drops a group
     * once it empties, so getGroupCount is 0, 1 or 2.
     */
    private Map<Type, List<InvitationModel>> map = new LinkedHashMap<>();

    public InvitationGroupModel() {}

    public InvitationGroupModel(List<InvitationModel> friends) {
        List<InvitationModel> receivedList = new ArrayList<>();
        List<InvitationModel> sentList = new ArrayList<>();
        // Invitations of type UNKNOWN go into neither group and are dropped.
        for (InvitationModel friend : friends) {
            if (friend.getType() == Type.RECEIVED) {
                receivedList.add(friend);
            } else if (friend.getType() == Type.SENT) {
                sentList.add(friend);
            }
        }

        // RECEIVED is put first, so in the LinkedHashMap it becomes group 0 whenever it is
        // present.
        if (receivedList.size() > 0) {
            map.put(Type.RECEIVED, receivedList);
        }

        if (sentList.size() > 0) {
            map.put(Type.SENT, sentList);
        }
    }

    public InvitationModel get(Type type, int position) {
        List<InvitationModel> list = map.get(type);
        // Returns null for a missing group or a position at or past the group's size.
        if (list != null && position < list.size()) {
            return list.get(position);
        }
        return null;
    }

    public int getCount(Type type) {
        List<InvitationModel> list = map.get(type);
        return list != null ? list.size() : 0;
    }

    public String getFirstProfileThumbnailUrl() {
        if (getCount(Type.RECEIVED) > 0) {
            return get(Type.RECEIVED, 0).getProfileThumbnailUrl();
        } else if (getCount(Type.SENT) > 0) {
            return get(Type.SENT, 0).getProfileThumbnailUrl();
        }
        return null;
    }

    public int getGroupCount() {
        return map.size();
    }

    public InvitationModel getInvitationModel(int groupPosition, int position) {
        return get(getType(groupPosition), position);
    }

    public int getReceivedCount() {
        List<InvitationModel> list = map.get(Type.RECEIVED);
        return list == null ? 0 : list.size();
    }

    public int getTotalCount() {
        return getCount(Type.RECEIVED) + getCount(Type.SENT);
    }

    /**
     * Walks the keys in insertion order; a position past the last group falls back to RECEIVED, so
     * getInvitationModel then looks it up in the received list.
     */
    public Type getType(int pos) {
        int i = 0;
        for (Type type : map.keySet()) {
            if (i == pos) {
                return type;
            }
            i++;
        }

        return Type.RECEIVED;
    }

    public void remove(InvitationModel friend) {
        for (Type type : map.keySet()) {
            List<InvitationModel> list = map.get(type);
            // Stops at the first group that held the item, and the break also ends the keySet loop
            // right after map.remove, which would otherwise disturb the iteration.
            if (list.remove(friend)) {
                if (list.size() == 0) {
                    map.remove(type);
                }
                break;
            }
        }
    }

    public enum Type {
        @ApiValue("received") RECEIVED(0), @ApiValue("sent") SENT(1), UNKNOWN;

        public int pos;

        /**
         * UNKNOWN uses the no-argument constructor, so its pos keeps the default 0.
         */
        Type(int pos) {
            this.pos = pos;
        }

        Type() {}

        /**
         * Matches in declaration order, so 0 gives RECEIVED (not UNKNOWN, whose pos is also 0), 1
         * gives SENT and any other number gives UNKNOWN.
         */
        public static Type valueOf(int num) {
            for (Type t : Type.values()) {
                if (t.pos == num) {
                    return t;
                }
            }

            return UNKNOWN;
        }
    }
}
