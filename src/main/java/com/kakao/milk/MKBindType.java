/*
 * Transform binding kinds; COUNT's ordinal, 3, equals the kinds before it.
 */
package com.kakao.milk;

public enum MKBindType {
    WHOLE_TRANSFORM,
    TRANSLATION,
    ROTATION_AND_SCALING,
    COUNT
}
