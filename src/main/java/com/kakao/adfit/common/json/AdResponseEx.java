/*
 * Response node whose id, status, event trackers, ads and options Node maps to and from JSON.
 */
package com.kakao.adfit.common.json;

import java.util.ArrayList;

public class AdResponseEx extends Node {
    public String id;
    public String status;
    public ArrayList<EventTracker> events;
    public ArrayList<Ad> ads;
    public Options options;

    public AdResponseEx(Class<?> clazz) {
        super(clazz);
    }

}
