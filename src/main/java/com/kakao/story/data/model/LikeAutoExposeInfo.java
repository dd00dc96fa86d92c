/*
 * Holds a single iid string, a public field with no behavior.
 */
package com.kakao.story.data.model;

public class LikeAutoExposeInfo {
    public String iid;
}
