/*
 * Holds one recorded latitude and longitude with a creation time that defaults to zero.
 */
package com.kakao.story.data.model;

public class LocationHistory {
    public double latitude;
    public double longitude;
    public long createdAt = 0L;
}
