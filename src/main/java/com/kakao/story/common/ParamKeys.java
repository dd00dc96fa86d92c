package com.kakao.story.common;

/**
 * Names of request parameters.
 */
public final class ParamKeys {
    public static final String RECEIVER_ID = "receiver_id";

    private ParamKeys() {
    }
}
