/*
 * Unchecked exception that carries only a message string.
 */
package com.kakao.story.ui.video;

public class VideoEncodingException extends RuntimeException {
    public VideoEncodingException(String message) {
        super(message);
    }
}
