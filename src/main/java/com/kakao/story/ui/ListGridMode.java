/*
 * Maps the list and grid display modes to one-letter log values.
 */
package com.kakao.story.ui;

public enum ListGridMode {
    LIST("L"),
    GRID("T");

    private String logValue;

    ListGridMode(String logValue) {
        this.logValue = logValue;
    }

    public String getLogValue() {
        return logValue;
    }
}
