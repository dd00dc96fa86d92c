/*
 * Facial events for eyes and mouth; COUNT's ordinal, 3, counts them.
 */
package com.kakao.milk;

public enum MKFacialEvent {
    L_EYE_CLOSED,
    R_EYE_CLOSED,
    MOUTH_CLOSED,
    COUNT
}
