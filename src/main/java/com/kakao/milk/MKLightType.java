/*
 * Light kinds: point, directional, spot and environment; COUNT's ordinal is 4.
 */
package com.kakao.milk;

public enum MKLightType {
    POINT,
    DIRECTIONAL,
    SPOT,
    ENVIRONMENT,
    COUNT
}
