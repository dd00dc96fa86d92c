/*
 * Extends the page log record with an ad unit id and a status string, both held as plain get/set
 * fields.
 */
package com.kakao.story.ui.log;

public final class AdLogData extends LogData {
    private String adUnitId;
    private String status;

    public final String getAdUnitId() {
        return this.adUnitId;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setAdUnitId(String str) {
        this.adUnitId = str;
    }

    public final void setStatus(String str) {
        this.status = str;
    }
}
