/*
 * Holds a call-to-action read from JSON: its type, a format, install and action URLs with their
 * button labels, and an analysis URL. getRedirectDest asks IntentUtils whether the device can open
 * the action URL, and if not, the install URL. The button text and the analysis URL both derive
 * from that decision, so they can differ between devices with different apps installed.
 */
package com.kakao.story.data.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.kakao.story.util.IntentUtils;

import java.io.Serializable;

import app.settings.LaunchConfirmDialog;

import org.json.JSONObject;

import app.serialization.ApiValue;

public class Call2ActionModel implements Serializable {
    public enum ActionFormat {
        tel,
        app_info,
        link,
        unknown;

        /**
         * Matches the exact, case-sensitive constant name; null, empty or unrecognized strings
         * give unknown.
         */
        public static ActionFormat parse(String actionFormat) {
            for (ActionFormat format : values()) {
                if (format.name().equals(actionFormat)) {
                    return format;
                }
            }

            return unknown;
        }
    }

    public enum Type {
        @ApiValue("game") GAME("game"),
        @ApiValue("buy") BUY("buy"),
        @ApiValue("contact_us") CONTACT_US("contact_us"),
        @ApiValue("app_execute") APP_EXECUTE("app_execute"),
        /**
         * UNKNOWN carries a null value, so parse skips it before calling value().equals.
         */
        UNKNOWN;

        private String type;

        Type(String type) {
            this.type = type;
        }

        Type() {
            this(null);
        }

        /**
         * Compares the API string with each constant's value. For example "buy" gives BUY, while
         * "BUY" or an empty string gives UNKNOWN.
         */
        public static Type parse(String type) {
            for (Type type1 : values()) {
                if (!type1.equals(UNKNOWN) && type1.value().equals(type)) {
                    return type1;
                }
            }

            return UNKNOWN;
        }

        public String value() {
            return type;
        }
    }

    private Type type;
    private String installUrl;
    private String actionUrl;
    private String installLabel;
    private String actionLabel;
    private ActionFormat actionFormat;
    private String analysisUrl;

    private Call2ActionModel(JSONObject json) {
        // optString yields an empty string for absent keys, so missing fields become UNKNOWN or
        // unknown and empty URLs or labels, never null.
        type = Type.parse(json.optString("type"));
        actionFormat = ActionFormat.parse(json.optString("action_format"));
        installUrl = json.optString("install_url");
        actionUrl = json.optString("action_url");
        analysisUrl = json.optString("analysis_url");
        installLabel = json.optString("install_label");
        actionLabel = json.optString("action_label");
    }

    public static Call2ActionModel create(JSONObject json) {
        if (json == null) {
            return null;
        }

        return new Call2ActionModel(json);
    }

    public ActionFormat getActionFormat() {
        return actionFormat;
    }

    public String getActionLabel() {
        return actionLabel;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getInstallLabel() {
        return installLabel;
    }

    public String getInstallUrl() {
        return installUrl;
    }

    public LaunchConfirmDialog.LaunchAction getRedirectDest(Context context) {
        // Starting activity. Use installUrl if actionUrl cannot be resolved or not existing
        String packageUri = this.actionUrl;
        String appMarketInfo = this.installUrl;
        // The action URL wins only when it is non-empty and some activity on the device can handle
        // a VIEW intent for it.
        boolean isAndroidSpecificCall2Action = !TextUtils.isEmpty(packageUri) && IntentUtils.canResolve(context, new Intent(Intent.ACTION_VIEW, Uri.parse(packageUri)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        if (isAndroidSpecificCall2Action) {
            return LaunchConfirmDialog.LaunchAction.APP;
        } else if (!TextUtils.isEmpty(appMarketInfo)) {
            return IntentUtils.canResolve(context, new Intent(Intent.ACTION_VIEW, Uri.parse(appMarketInfo)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) ? LaunchConfirmDialog.LaunchAction.MARKET : LaunchConfirmDialog.LaunchAction.NONE;
        }

        return LaunchConfirmDialog.LaunchAction.NONE;
    }

    public String getSuitableActionButtonText(Context context) {
        LaunchConfirmDialog.LaunchAction suitableRedirectDest = getRedirectDest(context);
        // The label follows the chosen destination: install label for MARKET, action label for
        // APP, and null for NONE.
        if (suitableRedirectDest.equals(LaunchConfirmDialog.LaunchAction.MARKET)) {
            return installLabel;
        } else if (suitableRedirectDest.equals(LaunchConfirmDialog.LaunchAction.APP)) {
            return actionLabel;
        } else {
            return null;
        }
    }

    public Type getType() {
        return type;
    }

    public String makeAnalysisUrl(Context context) {
        if (TextUtils.isEmpty(analysisUrl)) {
            return null;
        }

        // Appends the destination type as a query parameter with the matching separator. For
        // example "p" becomes "p?type=" plus the value, and "p?b=1" becomes "p?b=1&type=" plus the
        // value. The value comes from getTypeStringForCall2Action of the current redirect
        // destination.
        return analysisUrl + (analysisUrl.contains("?") ? "&" : "?") + "type=" + getRedirectDest(context).getTypeStringForCall2Action();
    }

    /**
     * Changing either URL changes what the next getRedirectDest call reports, and with it the
     * button text and the analysis URL.
     */
    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setInstallUrl(String installUrl) {
        this.installUrl = installUrl;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
