/*
 * Entry of a placeholder A/B test, read with Gson: the log letter maps through SerializedName onto
 * TEST_TYPE, and log and percent start as UNKNOWN and 0.
 */
package com.kakao.story.data.model;

import com.google.gson.annotations.SerializedName;

public class PlaceHolderTestModel {
    public int[] profileIds;
    public String title;
    public TEST_TYPE log = TEST_TYPE.UNKNOWN;
    public int percent = 0;

    public enum TEST_TYPE {
        @SerializedName(value = "A")
        A("A"),
        @SerializedName(value = "B")
        B("B"),
        @SerializedName(value = "C")
        C("C"),
        @SerializedName(value = "D")
        D("D"),
        @SerializedName(value = "E")
        E("E"),
        /**
         * UNKNOWN carries no SerializedName, and getValue returns its own name.
         */
        UNKNOWN("UNKNOWN");
        
        private String value;

        TEST_TYPE(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }
}
