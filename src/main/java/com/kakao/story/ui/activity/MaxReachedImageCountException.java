/*
 * A final MediaSelectionException subtype that only forwards its message to the superclass.
 */
package com.kakao.story.ui.activity;

public final class MaxReachedImageCountException extends MediaSelectionException {
    public MaxReachedImageCountException(String str) {
        super(str);
    }
}
