package com.kakao.story.ui.video;

public class VideoRecordingException extends RuntimeException {
    public VideoRecordingException() {
    }
}
