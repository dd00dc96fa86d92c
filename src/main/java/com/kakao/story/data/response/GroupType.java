/*
 * Group categories read by Gson. Each SerializedName equals its constant's name, so the JSON
 * strings are identical to the constant names.
 */
package com.kakao.story.data.response;

import com.google.gson.annotations.SerializedName;

public enum GroupType {
    @SerializedName("school_elementary") school_elementary,
    @SerializedName("school_middle") school_middle,
    @SerializedName("school_high") school_high,
    @SerializedName("school_university") school_university,
    @SerializedName("address") address,
    @SerializedName("company") company,
    @SerializedName("school_etc") school_etc,
    @SerializedName("school") school
}
