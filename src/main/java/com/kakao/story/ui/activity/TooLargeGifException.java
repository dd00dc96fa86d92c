/*
 * MediaSelectionException subtype for GIFs that are too large; it carries only a message.
 */
package com.kakao.story.ui.activity;

public final class TooLargeGifException extends MediaSelectionException {

    public TooLargeGifException(String message) {
        super(message);
    }
}
