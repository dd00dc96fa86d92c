/*
 * Five result kinds, each with a fixed one-letter meta code in a public final field.
 */
package com.kakao.story.data.response;

public enum ResultItemType {
    PROFILE("S"),
    CHANNEL("C"),
    TAG("T"),
    LOCATION("L"),
    ARTICLE("A");
    
    public final String metaCode;

    ResultItemType(String metaCode) {
        this.metaCode = metaCode;
    }
}
