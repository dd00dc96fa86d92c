/*
 * Wraps a list of HashTagModel items; the getter returns the field itself.
 */
package com.kakao.story.data.model;

import java.util.List;

public final class HashTagMediaList {

    private List<HashTagModel> hashtags;

    public final List<HashTagModel> getHashtags() {
        return this.hashtags;
    }
}
