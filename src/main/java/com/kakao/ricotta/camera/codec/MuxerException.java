/*
 * Unchecked exception that only passes a message and cause to RuntimeException.
 */
package com.kakao.ricotta.camera.codec;

public final class MuxerException extends RuntimeException {
    public MuxerException(String message, Throwable cause) {
        super(message, cause);
    }
}
