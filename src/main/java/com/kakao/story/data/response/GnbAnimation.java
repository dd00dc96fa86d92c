/*
 * Animation settings: a background animation URL, its upload timestamp as a string, and a play
 * cycle that Gson maps from always, once or daily.
 */
package com.kakao.story.data.response;

import com.google.gson.annotations.SerializedName;

public class GnbAnimation {
    public String bgAnimationUrl;
    public String bgAnimationUploadTimestamp;

    public enum Times {
        @SerializedName("always")
        ALWAYS,
        @SerializedName("once")
        ONCE,
        @SerializedName("daily")
        DAILY
    }
    public Times playTimes; // 재생 주기: always, once, daily
}
