/*
 * Rendering APIs; UNKNOWN follows COUNT, whose ordinal, 3, counts them.
 */
package com.kakao.milk;

public enum MKRenderingAPI {
    OPENGL,
    OPENGL_ES,
    METAL,
    COUNT,
    UNKNOWN
}
