/*
 * Read-only holder for a build's timestamp string and URL.
 */
package com.kakao.story.data.model;

public class CbtBuildVersion {
    String timestamp;
    String url;

    public String getTimestamp() {
        return timestamp;
    }

    public String getUrl() {
        return url;
    }

}
