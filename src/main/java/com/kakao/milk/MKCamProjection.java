/*
 * Camera projection choices; COUNT's ordinal, 2, equals the number of projections.
 */
package com.kakao.milk;

public enum MKCamProjection {
    ORTHOGRAPHIC,
    PERSPECTIVE,
    COUNT
}
