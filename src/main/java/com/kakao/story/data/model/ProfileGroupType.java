/*
 * Two enums: GroupType lists school levels, company and address, and universityType separates
 * undergraduate from graduate.
 */
package com.kakao.story.data.model;

public final class ProfileGroupType {

    public enum GroupType {
        school_elementary,
        school_middle,
        school_high,
        school_university,
        school_etc,
        company,

        address
    }

    public enum universityType {
        undergraduate,
        graduate
    }
}
