package com.kakao.story.data.response;

import sa.b_2;

/**
 * Each annotation value repeats its constant name exactly, so name() returns the same string.
 */
public enum GroupType {
    @b_2("school_elementary") school_elementary,
    @b_2("school_middle") school_middle,
    @b_2("school_high") school_high,
    @b_2("school_university") school_university,
    @b_2("address") address,
    @b_2("company") company,
    @b_2("school_etc") school_etc,
    @b_2("school") school
}
