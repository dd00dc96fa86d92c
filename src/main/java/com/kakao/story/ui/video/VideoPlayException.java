/*
 * Unchecked exception that carries only a message string.
 */
package com.kakao.story.ui.video;

public class VideoPlayException extends RuntimeException {
    public VideoPlayException(String message) {
        super(message);
    }
}
