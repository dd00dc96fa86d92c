/*
 * Hue update modes for MilkFilter, which dispatches on each constant's ordinal, so their order
 * matters.
 */
package com.kakao.milk;

public enum MilkFilterColorMethod {
    INHERIT_COLOR,
    RANDOM_CHANGE,
    RANDOM_CHANGE_SMOOTH;
}
