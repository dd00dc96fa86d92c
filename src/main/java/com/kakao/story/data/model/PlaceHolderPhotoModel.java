/*
 * A plain mutable holder of two public ints, time and count, with no behaviour.
 */
package com.kakao.story.data.model;

public class PlaceHolderPhotoModel {
    public int time;
    public int count;
}
