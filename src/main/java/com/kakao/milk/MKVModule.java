/*
 * Processing modules, detector through face beautifier; COUNT's ordinal is 4.
 */
package com.kakao.milk;

public enum MKVModule {
    DETECTOR,
    FEATURE_ALIGNER,
    TRACKER,
    FACE_BEAUTIFIER,
    COUNT
}
