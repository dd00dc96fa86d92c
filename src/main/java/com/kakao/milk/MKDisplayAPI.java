/*
 * Display API choice; UNKNOWN sits after COUNT, which keeps ordinal 1.
 */
package com.kakao.milk;

public enum MKDisplayAPI {
    EGL,
    COUNT,
    UNKNOWN
}
