/*
 * Unchecked state exception whose getMessage returns the text held in its own public field.
 */
package com.kakao.story.exception;

public final class StoryServerException extends IllegalStateException {
    public final String message;

    @Override
    public final String getMessage() {
        return message;
    }

    public StoryServerException(String message) {
        this.message = message;
    }
}
