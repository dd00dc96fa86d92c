/*
 * Contract for any entry that can supply a name, an action URL and an install URL.
 */
package com.kakao.story.data.model;

public interface ApplicationUrlInfo {

    String getName();
    String getActionUrl();
    String getInstallUrl();
}
