/*
 * Holds two package-level limits, 100 used items and 20 used-item impressions.
 */
package com.kakao.ricotta.filter.sticker;

public final class StickerViewModelKt {
    public static final int MAX_USED_ITEM_COUNTS = 100;
    public static final int MAX_USED_ITEM_IMPRESSION_COUNTS = 20;
}
