// Stand-in for com.kakao.tiara.data.LogBuilder of the maker's analytics SDK (not on Maven Central).
package com.kakao.tiara.data;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import tiara.TiaraContext;

/**
 * Collects one log record for a tracker and hands it over with track(). Like the TiaraConfig
 * stand-in, the record is written to the local log instead of being sent.
 */
public class LogBuilder {
    private static final String TAG = "TiaraLog";

    protected final TiaraContext context;
    protected final String name;
    protected ActionType actionType;
    protected ActionKind actionKind;
    protected String page;
    protected Meta pageMeta;
    protected Meta eventMeta;
    protected final Map<String, String> customProps = new LinkedHashMap<>();

    public LogBuilder(TiaraContext context, String name) {
        this.context = context;
        this.name = name;
    }

    public LogBuilder actionType(ActionType actionType) {
        this.actionType = actionType;
        return this;
    }

    public LogBuilder actionKind(ActionKind actionKind) {
        this.actionKind = actionKind;
        return this;
    }

    public LogBuilder page(String page) {
        this.page = page;
        return this;
    }

    public LogBuilder pageMeta(Meta pageMeta) {
        this.pageMeta = pageMeta;
        return this;
    }

    public LogBuilder eventMeta(Meta eventMeta) {
        this.eventMeta = eventMeta;
        return this;
    }

    public LogBuilder customProps(Map<String, String> props) {
        if (props != null) {
            customProps.putAll(props);
        }
        return this;
    }

    /** Hands the record to its tracker; without a tracker nothing is logged. */
    public void track() {
        if (context == null) {
            return;
        }
        Log.d(TAG, name + " " + actionType + "/" + actionKind + " page=" + page + " pageMeta=" + pageMeta
                + " eventMeta=" + eventMeta + " props=" + customProps);
    }
}
