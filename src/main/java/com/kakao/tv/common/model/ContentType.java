package com.kakao.tv.common.model;

/**
 * The stream format of a video location, as the play and ready answers name it: MP4 for a plain
 * file, HLS and DASH for adaptive streams, NPP for the live source that the player plays as HLS.
 */
public enum ContentType {
    MP4,
    HLS,
    DASH,
    NPP
}
