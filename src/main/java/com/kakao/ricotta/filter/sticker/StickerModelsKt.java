/*
 * Holds the comma separator that StringListConverter uses to join and split lists.
 */
package com.kakao.ricotta.filter.sticker;

public final class StickerModelsKt {

    public static final String SEPARATOR = ",";

}
