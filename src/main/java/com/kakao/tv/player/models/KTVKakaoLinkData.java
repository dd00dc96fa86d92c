/*
 * Immutable carrier for an app key, a template id and a map of template arguments, filled by the
 * constructor and read through getters.
 */
package com.kakao.tv.player.models;

import java.util.Map;

public final class KTVKakaoLinkData {
    private final String appKey;
    private final Map<String, String> templateArgs;
    private final String templateId;

    /**
     * The map is stored as given, not copied.
     */
    public KTVKakaoLinkData(String appKey, String templateId, Map<String, String> templateArgs) {
        this.appKey = appKey;
        this.templateId = templateId;
        this.templateArgs = templateArgs;
    }

    public final String getAppKey() {
        return this.appKey;
    }

    public final Map<String, String> getTemplateArgs() {
        return this.templateArgs;
    }

    public final String getTemplateId() {
        return this.templateId;
    }
}
