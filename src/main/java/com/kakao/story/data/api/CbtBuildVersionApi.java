package com.kakao.story.data.api;

import com.kakao.story.data.model.CbtBuildVersion;

/**
 * Reads the latest build version from a fixed JSON file. The whole address is in getBaseUrl, so
 * the path is empty.
 */
public class CbtBuildVersionApi extends GetApi<CbtBuildVersion> {
    @Override
    public String getUrlPath() {
        return "";
    }

    @Override
    public String getBaseUrl() {
        return "http://cbt.devserver.example/story/android/cbt/latest_version.json";
    }

    @Override
    public CbtBuildVersion parseResult(String str) {
        return JsonHelper.fromJson(str, CbtBuildVersion.class);
    }
}
