/*
 * Quality presets from fast to high quality; DONTCARE follows COUNT, ordinal 3.
 */
package com.kakao.milk;

public enum MKQualityPreset {
    FAST,
    BALANCED,
    HIGH_QUALITY,
    COUNT,
    DONTCARE
}
