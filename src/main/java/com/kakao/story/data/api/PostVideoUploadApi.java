/*
 * Multipart upload to the fixed path "up/5/" on ServerConfig.VIDEO_UPLOAD_HOST, returning the raw
 * response body.
 */
package com.kakao.story.data.api;

import app.core.main.config.ServerConfig;

public class PostVideoUploadApi<T> extends PostMultipartApi<T> {

    @Override public String getPath() {
        return "up/5/";
    }

    @Override public String getUrl() {
        return String.format("https://%s/%s", ServerConfig.VIDEO_UPLOAD_HOST, "up/5/");
    }

    @Override public T parseResponse(String str) {
        // Unchecked cast of the body string to T.
        return (T)str;
    }
}
