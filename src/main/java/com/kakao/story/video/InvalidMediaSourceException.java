/*
 * Checked exception signalling an invalid video source file.
 */
package com.kakao.story.video;

public class InvalidMediaSourceException extends Exception {

    @Override
    public final String getLocalizedMessage() {
        return "Invalid video file : " + (String) null;
    }
}
