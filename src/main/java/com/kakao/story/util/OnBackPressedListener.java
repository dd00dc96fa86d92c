/*
 * Declares one callback, onBackPressed, whose boolean result goes back to its caller.
 */
package com.kakao.story.util;

public interface OnBackPressedListener {
    boolean onBackPressed();
}
