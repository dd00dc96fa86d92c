/*
 * Texture kinds; COUNT's ordinal is 5, and UNKNOWN is placed after it.
 */
package com.kakao.milk;

public enum MKTexture {
    EXTERNAL,
    SHARED,
    NORMAL,
    DEPTH,
    DUMMY,
    COUNT,
    UNKNOWN
}
