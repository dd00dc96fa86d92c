/*
 * Wraps an int of feature bits, where each Item maps to one bit and isAvailable tests that bit.
 */
package com.kakao.story.data.model;

public class AvailableModel {

    private final int available;

    public AvailableModel(int available) {
        this.available = available;
    }

    public enum Item {
        @Deprecated
        STORYPLUS_AVAILABLE(5),

        STORYPLUS_GUIDE_VISIBLE(6),

        FRIEND_COUNT_VISIBLE(7),

        PHOTOPRINT_AVAILABLE(8),

        KAKAO_MUSIC_AVAILABLE(9);

        private final int mask;

        Item(int shift) {
            // Shifts are 1-based: shift 5 gives mask 1 << 4 = 16, and shift 9 gives 256.
            this.mask = 1 << (shift - 1);
        }

        private boolean isAvailable(int bits) {
            // Any nonzero AND means the bit is set. For example, bits 48 has masks 16 and 32 set,
            // so shifts 5 and 6 are available and shift 7 is not.
            return (bits & mask) != 0;
        }
    }

    public boolean isAvailable(Item item) {
        return item.isAvailable(available);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Available >>> ");
        for (Item item : Item.values()) {
            // Masks reach at most 256 and never the sign bit, so and > 0 matches the nonzero test
            // in isAvailable.
            int and = available & item.mask;
            sb.append("[Item: ").append(item).append(", value: ").append(and > 0).append("] ");
        }
        return sb.toString();
    }
}
