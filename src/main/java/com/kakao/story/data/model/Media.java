package com.kakao.story.data.model;

import com.kakao.story.util.MediaUtils;

import java.io.Serializable;

/**
 * A media item that can be serialized. getKey distinguishes items from one another.
 */
public interface Media extends Serializable{

    /**
     * 구분할 수 있는 유니크한 키 값
     */
    String getKey();

    MediaUtils.MediaType2 getMediaType();

    int getMetaIconResId();
}
