/*
 * The two theme color choices, NORMAL and BLUE.
 */
package com.kakao.story.ui.widget;

public enum ThemeColor {
    NORMAL,
    BLUE,
}
