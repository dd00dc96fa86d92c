/*
 * Names the two argument-bundle keys used by the sticker edit-text dialog.
 */
package com.kakao.ricotta.filter.sticker;

public final class StickerEditTextFragmentKt {
    private static final String KEY_DEFAULT_TEXT = "default text";
    private static final String KEY_MAX_LENGTH = "max length";
}
