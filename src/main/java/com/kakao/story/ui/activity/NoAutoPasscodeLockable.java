/*
 * Declares an empty interface with no methods, usable only as a type marker.
 */
package com.kakao.story.ui.activity;

public interface NoAutoPasscodeLockable {
}
