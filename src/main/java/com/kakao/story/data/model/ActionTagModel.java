/*
 * Holds an action tag's text and URLs. getMediaType derives the kind from the stored media type
 * string together with whether originUrl is a GIF path.
 */
package com.kakao.story.data.model;

import com.kakao.story.util.MediaUtils;

public class ActionTagModel implements Cloneable {
    public enum MediaType {
        IMAGE,
        GIF,
        VIDEO,
    }

    public String description;
    public String name;
    public String thumbnailUrl;
    public String iconUrl;
    public String actionUrl;
    public String mediumUrl;
    public String originUrl;
    private String mediaType;

    public int viewType = 1;
    public boolean hasChild = false;

    public MediaType getMediaType() {
        final boolean isGifFile = MediaUtils.isGifPath(originUrl);
        // For example, "Image" with a GIF origin path gives GIF, "image" with any other path gives
        // IMAGE, and "video" gives VIDEO whatever the path; null or any other string falls through
        // to IMAGE.
        if ("image".equalsIgnoreCase(mediaType) && isGifFile) {
            return MediaType.GIF;
        }
        else if ("video".equalsIgnoreCase(mediaType)) {
            return MediaType.VIDEO;
        }
        return MediaType.IMAGE;
    }

    @Override
    public ActionTagModel clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the copy shares the same String instances.
        return (ActionTagModel) super.clone();
    }
}
