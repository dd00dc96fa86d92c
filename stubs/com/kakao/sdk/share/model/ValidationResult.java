// Stand-in for the share SDK's ValidationResult (com.kakao.sdk.share.model), which no registry
// serves: the server's answer when it checks a share template (its id and the arguments to fill in).
package com.kakao.sdk.share.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public final class ValidationResult {
    @SerializedName("template_id")
    public final long templateId;
    @SerializedName("template_args")
    public final Map<String, String> templateArgs;
    @SerializedName("template_msg")
    public final JsonObject templateMsg;

    public ValidationResult(long templateId, Map<String, String> templateArgs, JsonObject templateMsg) {
        this.templateId = templateId;
        this.templateArgs = templateArgs;
        this.templateMsg = templateMsg;
    }
}
