/*
 * Node carrying integer time and area values for JSON mapping.
 */
package com.kakao.adfit.common.json;

public class Viewable extends Node {
    public int time;
    public int area;

    public Viewable(Class<?> clazz) {
        super(clazz);
    }

}
