/*
 * Lookup from an ItemSubType ordinal to a case label from 1 to 5. The array is sized to the enum
 * so every constant has a slot, and a constant not set in the static block reads as 0.
 */
package com.kakao.emoticon.controller;

import com.kakao.emoticon.net.response.ItemSubType;

public final class ItemSubTypeOrdinals {
    public static final int[] $SwitchMap$com$kakao$emoticon$net$response$ItemSubType = new int[ItemSubType.values().length];

    static {
        $SwitchMap$com$kakao$emoticon$net$response$ItemSubType[ItemSubType.EMOTICON.ordinal()] = 1;
        $SwitchMap$com$kakao$emoticon$net$response$ItemSubType[ItemSubType.SOUND_EMOTICON.ordinal()] = 2;
        $SwitchMap$com$kakao$emoticon$net$response$ItemSubType[ItemSubType.ANIMATED_STICKER.ordinal()] = 3;
        $SwitchMap$com$kakao$emoticon$net$response$ItemSubType[ItemSubType.SOUND_STICKER.ordinal()] = 4;
        $SwitchMap$com$kakao$emoticon$net$response$ItemSubType[ItemSubType.STICKER.ordinal()] = 5;
    }
}
