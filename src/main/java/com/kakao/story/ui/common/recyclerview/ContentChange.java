package com.kakao.story.ui.common.recyclerview;

/**
 * Immutable description of one adapter change, read by RecyclerViewLayout.dispatchChange. position
 * is the first affected content item, and count is read only by the range types.
 */
public class ContentChange {

    public enum ChangeType {
        ALL,
        CHANGE,
        REMOVE,
        INSERT,
        RANGE_INSERT,
        RANGE_REMOVE,
        RANGE_CHANGE,
        /**
         * SUBMIT produces no adapter notification, while ALL and RANGE_REMOVE fall through to a
         * full notifyDataSetChanged.
         */
        SUBMIT
    }

    //
    // constuctor
    //
    public ContentChange(ChangeType type, int position, int count) {
        this.type = type;
        this.position = position;
        this.count = count;
    }

    //
    // member
    //
    public final int position;
    public final int count;
    public final ChangeType type;

}
