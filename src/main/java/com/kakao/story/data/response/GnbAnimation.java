package com.kakao.story.data.response;

import sa.b_2;

public class GnbAnimation {
    public String bgAnimationUrl;
    public String bgAnimationUploadTimestamp;

    /**
     * Each constant is annotated with its lowercase code: always, once or daily.
     */
    public enum Times {
        @b_2("always")
        ALWAYS,
        @b_2("once")
        ONCE,
        @b_2("daily")
        DAILY
    }
    public Times playTimes; // 재생 주기: always, once, daily
}
