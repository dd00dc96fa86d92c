/*
 * Image feed sources, camera buffer or texture; COUNT's ordinal is 3.
 */
package com.kakao.milk;

public enum MKImageFeed {
    CAMERA_BUFFER,
    CAMERA_BUFFER_PREPROCESSED,
    CAMERA_TEXTURE,
    COUNT
}
