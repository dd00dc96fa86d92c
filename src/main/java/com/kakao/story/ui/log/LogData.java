/*
 * Holds one log event: the current page and action, the two preceding page and action pairs, a
 * timestamp, start and end times, a duration and page metadata. Callers fill it through setters
 * and then call toEntry. toEntry flattens it into a SendingData: action holders become code
 * strings, times become decimal strings, and a session id and account bucket are derived from the
 * event timestamp.
 */
package com.kakao.story.ui.log;

import app.account.AccountIdHelper;

import java.util.HashMap;

public class LogData {
    private LogCodeResolver.ActionCode actionCode;
    /**
     * PageLogger reads the duration and sends it as the entry's traffic type.
     */
    private long duration;
    /**
     * startTime and endTime use 0 to mean "not set". toEntry sends null instead of "0".
     */
    private long endTime;
    private PageMeta meta;
    private String pageCode;
    private String pageCodeDesc;
    private LogCodeResolver.ActionCode prevActionCode;
    private String prevPageCode;
    private String prevPageCodeDesc;
    private LogCodeResolver.ActionCode prevPrevActionCode;
    private String prevPrevPageCode;
    private String prevPrevPageCodeDesc;
    private LogCodeResolver.SessionCode sessionCode;
    private long startTime;
    private long timestamp;

    public final long getDuration() {
        return this.duration;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final PageMeta getMeta() {
        return this.meta;
    }

    public final String getPageCode() {
        return this.pageCode;
    }

    public final String getPrevPageCode() {
        return this.prevPageCode;
    }

    public final LogCodeResolver.SessionCode getSessionCode() {
        return this.sessionCode;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setActionCode(LogCodeResolver.ActionCode actionCode) {
        this.actionCode = actionCode;
    }

    public final void setDuration(long j) {
        this.duration = j;
    }

    public final void setEndTime(long j) {
        this.endTime = j;
    }

    public final void setMeta(PageMeta pageMeta) {
        this.meta = pageMeta;
    }

    public final void setPageCode(String str) {
        this.pageCode = str;
    }

    public final void setPageCodeDesc(String str) {
        this.pageCodeDesc = str;
    }

    public final void setPrevActionCode(LogCodeResolver.ActionCode actionCode) {
        this.prevActionCode = actionCode;
    }

    public final void setPrevPageCode(String str) {
        this.prevPageCode = str;
    }

    public final void setPrevPageCodeDesc(String str) {
        this.prevPageCodeDesc = str;
    }

    public final void setPrevPrevActionCode(LogCodeResolver.ActionCode actionCode) {
        this.prevPrevActionCode = actionCode;
    }

    public final void setPrevPrevPageCode(String str) {
        this.prevPrevPageCode = str;
    }

    public final void setPrevPrevPageCodeDesc(String str) {
        this.prevPrevPageCodeDesc = str;
    }

    public final void setSessionCode(LogCodeResolver.SessionCode sessionCode) {
        this.sessionCode = sessionCode;
    }

    public final void setStartTime(long j) {
        this.startTime = j;
    }

    public final void setTimestamp(long j) {
        this.timestamp = j;
    }

    @Override
    public final String toString() {
        // The pageCodeDesc fields and the prev-prev fields are either left out or appear here only
        // partly, so toString does not show everything toEntry sends.
        return "LogData{pageCode=" + this.pageCode + ", pageCodeDesc=" + this.pageCodeDesc + ", actionCode=" + this.actionCode + ", timestamp=" + this.timestamp + ", prevPageCode=" + this.prevPageCode + ", prevPageCodeDesc=" + this.prevPageCodeDesc + ", prevActionCode=" + this.prevActionCode + ", duration=" + this.duration + ", meta=" + this.meta + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", sessionCode=" + this.sessionCode + '}';
    }

    /**
     * A non-null jsonString is used as the entry's JSON as-is and takes precedence over the meta.
     */
    public final SendingData toEntry(String logTypeName, String jsonString) {
        String prevPrevActionKey = null;
        String json;
        // With no JSON given, the entry uses the result of meta.removeInfo(). If meta is also
        // null, the JSON is null.
        if (jsonString == null) {
            PageMeta pageMeta = this.meta;
            json = pageMeta != null ? pageMeta.removeInfo() : null;
        } else {
            json = jsonString;
        }
        // The session id is resolved from the event's own timestamp, not from the current clock.
        String sessionId = SessionManager.refreshSessionId(this.timestamp);
        String pageKey = this.pageCode;
        LogCodeResolver.CodeHolder actionHolder = this.actionCode;
        ClickLogAction action;
        String actionKey;
        // The holder's value is cast to ClickLogAction and its code becomes the action key. A null
        // holder or a null value gives a null key.
        if (actionHolder != null && (action = (ClickLogAction) actionHolder.getCodeValue()) != null) {
            actionKey = action.getCode();
        } else {
            actionKey = null;
        }
        // The timestamp is sent as a decimal string, so 1500 becomes "1500".
        String timestampValue = String.valueOf(this.timestamp);
        String prevPageKey = this.prevPageCode;
        LogCodeResolver.CodeHolder prevActionHolder = this.prevActionCode;
        ClickLogAction prevAction;
        String prevActionKey;
        if (prevActionHolder != null && (prevAction = (ClickLogAction) prevActionHolder.getCodeValue()) != null) {
            prevActionKey = prevAction.getCode();
        } else {
            prevActionKey = null;
        }
        // The account bucket is derived from the same timestamp as the session id.
        String bucket = AccountIdHelper.accountBucket(this.timestamp);
        PageMeta meta = this.meta;
        HashMap<String, Object> metaMap = meta != null ? meta.getMeta() : null;
        long start = this.startTime;
        // Example: a startTime of 0 gives null, and a startTime of 1234 gives "1234". endTime is
        // handled the same way.
        String startTimeValue = start == 0L ? null : String.valueOf(start);
        long end = this.endTime;
        String endTimeValue = end == 0L ? null : String.valueOf(end);
        String prevPrevPageKey = this.prevPrevPageCode;
        LogCodeResolver.CodeHolder prevPrevActionHolder = this.prevPrevActionCode;
        // This is the same null-safe lookup as the action keys above. prevPrevActionKey keeps its
        // initial null when the holder or its value is missing.
        if (prevPrevActionHolder != null) {
            ClickLogAction prevPrevAction = (ClickLogAction) prevPrevActionHolder.getCodeValue();
            if (prevPrevAction != null) {
                prevPrevActionKey = prevPrevAction.getCode();
            }
        }
        // The arguments are positional and must keep this order to match the SendingData
        // constructor.
        return new SendingData(logTypeName, sessionId, pageKey, actionKey, timestampValue, prevPageKey, prevActionKey, bucket, json, metaMap, startTimeValue, endTimeValue, prevPrevPageKey, prevPrevActionKey, 16384);
    }
}
