/*
 * Object classes, face or hand; COUNT's ordinal, 2, counts them.
 */
package com.kakao.milk;

public enum MKObjectClass {
    FACE,
    HAND,
    COUNT
}
