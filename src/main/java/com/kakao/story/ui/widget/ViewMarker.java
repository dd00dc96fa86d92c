/*
 * Empty marker interface that types implement only to be tagged.
 */
package com.kakao.story.ui.widget;

public interface ViewMarker {
}
