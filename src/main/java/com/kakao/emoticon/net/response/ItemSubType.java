package com.kakao.emoticon.net.response;

/**
 * Kind of an emoticon item, sent and received as "item_sub_type".
 */
public enum ItemSubType {
    EMOTICON(1),
    SOUND_EMOTICON(2),
    STICKER(3),
    ANIMATED_STICKER(4),
    SOUND_STICKER(5);

    private final int type;

    ItemSubType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * The subtype with the given code; unknown codes give EMOTICON.
     */
    public static ItemSubType fromType(int type) {
        for (ItemSubType subType : values()) {
            if (subType.type == type) {
                return subType;
            }
        }
        return EMOTICON;
    }
}
