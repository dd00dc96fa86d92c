// Stand-in for the ad SDK's Ad response node (com.kakao.adfit.common.json), whose class the first
// commit lacks: the declared element type of a response's "ads" list. Node builds those elements
// from the Class the response was made with, so this type adds no fields of its own.
package com.kakao.adfit.common.json;

public class Ad extends Node {
    public Ad(Class<?> clazz) {
        super(clazz);
    }
}
