/*
 * Node carrying a slot's size string for JSON mapping.
 */
package com.kakao.adfit.common.json;

public class Slot extends Node {
    public String size;

    public Slot(Class<?> clazz) {
        super(clazz);
    }

}
