/*
 * Settings bean with one getter and setter per private field; nothing is derived or validated.
 * Fields that are never set keep the Java defaults, so a missing flag reads as false and a missing
 * number reads as 0.
 */
package com.kakao.story.data.response;

public class IuLogSettingResponse {
    private boolean disable;
    private int minVisibleTimeMs;
    private boolean viewableDisable;
    private int viewableCheckIntervalMs;
    private int sendLogViewableMinCount;

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public int getMinVisibleTimeMs() {
        return minVisibleTimeMs;
    }

    public void setMinVisibleTimeMs(int minVisibleTimeMs) {
        this.minVisibleTimeMs = minVisibleTimeMs;
    }

    public boolean isViewableDisable() {
        return viewableDisable;
    }

    public void setViewableDisable(boolean viewableDisable) {
        this.viewableDisable = viewableDisable;
    }

    public int getViewableCheckIntervalMs() {
        return viewableCheckIntervalMs;
    }

    public void setViewableCheckIntervalMs(int viewableCheckIntervalMs) {
        this.viewableCheckIntervalMs = viewableCheckIntervalMs;
    }

    public int getSendLogViewableMinCount() {
        return sendLogViewableMinCount;
    }

    public void setSendLogViewableMinCount(int sendLogViewableMinCount) {
        this.sendLogViewableMinCount = sendLogViewableMinCount;
    }
}
