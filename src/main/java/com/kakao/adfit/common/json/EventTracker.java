/*
 * Node pairing a tracker type with its URL for JSON mapping.
 */
package com.kakao.adfit.common.json;

public class EventTracker extends Node {
    public String type;
    public String url;

    public EventTracker(Class<?> clazz) {
        super(clazz);
    }

}
