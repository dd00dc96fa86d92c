/*
 * Pairs a position string with a long id in public mutable fields.
 */
package com.kakao.story.data.response;

public class NewMark {
    public long id;
    public String position;

    public NewMark(String position, long id) {
        this.position = position;
        this.id = id;
    }
}
