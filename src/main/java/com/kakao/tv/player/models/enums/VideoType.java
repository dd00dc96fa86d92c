package com.kakao.tv.player.models.enums;

/**
 * What a player link points at: a clip (VOD), a live broadcast (LIVE), or nothing the player can
 * play (INVALID). VideoRequest parcels it by ordinal.
 */
public enum VideoType {
    VOD,
    LIVE,
    INVALID
}
