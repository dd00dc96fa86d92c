package com.kakao.story.data.response;

import sa.b_2;

public enum GenderType {
    @b_2("M")
    Male("M"),
    @b_2("F")
    Female("F"),
    @b_2("")
    None("");

    /**
     * Each token matches the code its constant is annotated with.
     */
    String token;

    GenderType(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
