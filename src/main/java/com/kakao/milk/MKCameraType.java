/*
 * Real or virtual camera kind; COUNT follows both, ordinal 2.
 */
package com.kakao.milk;

public enum MKCameraType {
    REAL,
    VIRTUAL,
    COUNT
}
