/*
 * Checked exception for failing to create a video encoder; its reason is appended to the localized
 * message.
 */
package com.kakao.story.video;

public class EncoderInitiateException extends Exception {

    public final String reason;

    public EncoderInitiateException(final String reason) {
        this.reason = reason;
    }

    @Override
    public final String getLocalizedMessage() {
        return "Failure to create encoder : " + reason;
    }
}
