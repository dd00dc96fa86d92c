/*
 * Looks up a constant by ordinal and falls back to STICKER, so getType(5) and getType(-1) both
 * give STICKER.
 */
package com.kakao.story.ui.widget;

public enum DialogType {
    STICKER,
    WRITE_MENU,
    MESSAGE_BACKCOLOR;

    public static DialogType getType(int index) {
        try {
            return values()[index];
        } catch (ArrayIndexOutOfBoundsException e) {
            return STICKER;
        }
    }
}
