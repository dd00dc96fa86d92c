package com.kakao.story.data.api;

import com.kakao.story.data.model.ErrorModel;
import com.kakao.story.data.model.MaintenanceModel;

import java.util.List;
import java.util.Map;

/**
 * Callback for a successful API response, where T is the parsed response type.
 */
public abstract class ApiListener<T> {

    public Map<String, List<String>> responseHeaders;

    public abstract void onApiSuccess(T response);

    /**
     * Called first, before the outcome, with the HTTP status (or -1 / -2 for local failures).
     */
    public void beforeApiResult(int statusCode) {
    }

    /**
     * Called last, whatever the outcome.
     */
    public void afterApiResult(int statusCode, Object result) {
    }

    /**
     * Returns true when the error is handled, so onApiNotSuccess is not called for it.
     */
    public boolean onErrorModel(int statusCode, ErrorModel errorModel) {
        return false;
    }

    /**
     * Returns true when the maintenance notice is handled, so onApiNotSuccess is not called for it.
     */
    public boolean onMaintenanceModel(int statusCode, MaintenanceModel maintenanceModel) {
        return false;
    }

    public void onApiNotSuccess(int statusCode, Object result) {
    }

    public void setResponseHeaders(Map<String, List<String>> headers) {
        this.responseHeaders = headers;
    }

    public Map<String, List<String>> getResponseHeaders() {
        return responseHeaders;
    }
}
