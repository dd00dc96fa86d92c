/*
 * Gender codes: Gson reads "M", "F" and the empty string into these constants, and getToken
 * returns the same code.
 */
package com.kakao.story.data.response;

import com.google.gson.annotations.SerializedName;

public enum GenderType {
    @SerializedName("M")
    Male("M"),
    @SerializedName("F")
    Female("F"),
    @SerializedName("")
    None("");

    String token;

    GenderType(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
