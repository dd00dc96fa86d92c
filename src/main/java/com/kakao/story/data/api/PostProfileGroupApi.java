/*
 * Sends a POST to the profile-groups settings path and reports TRUE whatever the body holds. The
 * nested enums name group kinds and university levels.
 */
package com.kakao.story.data.api;

public class PostProfileGroupApi extends PostApi {

    @Override
    public Object parseResponse(String bodyStr) {
        return getDefaultResult();
    }

    public Boolean getDefaultResult() {
        return Boolean.TRUE;
    }

    @Override
    public String getPath() {
        return "settings/profile/groups";
    }

    /**
     * Each constant's value is the same as its own name.
     */
    public enum GroupType {
        school_elementary("school_elementary"),
        school_middle("school_middle"),
        school_high("school_high"),
        school_university("school_university"),
        school_etc("school_etc"),
        company("company"),
        address("address");

        public String value;

        GroupType(String value) {
            this.value = value;
        }
    }

    public enum universityType {
        undergraduate,
        graduate
    }
}
