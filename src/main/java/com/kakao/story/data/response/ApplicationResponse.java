/*
 * Serializable holder for an application entry seen through ApplicationUrlInfo. The interface
 * methods return the name, install URL and action URL, and title, icon and description have extra
 * getters. title and actionUrl have no setters, so only code that writes the private fields
 * directly can set them.
 */
package com.kakao.story.data.response;

import com.kakao.story.data.model.ApplicationUrlInfo;

import java.io.Serializable;

public class ApplicationResponse implements ApplicationUrlInfo, Serializable {
    private String name;
    private String title;
    private String icon;
    private String desc;
    private String installUrl;
    private String actionUrl;

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDescription() {
        return desc;
    }

    public void setDescription(String desc) {
        this.desc = desc;
    }

    @Override
    public String getInstallUrl() {
        return installUrl;
    }

    public void setInstallUrl(String installUrl) {
        this.installUrl = installUrl;
    }

    @Override
    public String getActionUrl() {
        return actionUrl;
    }
}
