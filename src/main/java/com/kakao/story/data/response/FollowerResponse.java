/*
 * Holds a single follower count in a public field.
 */
package com.kakao.story.data.response;

public class FollowerResponse {
    public int followerCount;
}
