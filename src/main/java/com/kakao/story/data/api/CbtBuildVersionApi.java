/*
 * GET request for the latest build version. getUrl returns a fixed absolute address, so the path
 * stays empty, and JsonHelper maps the JSON body onto CbtBuildVersion.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.model.CbtBuildVersion;

public class CbtBuildVersionApi extends GetApi<CbtBuildVersion> {
    @Override
    public String getPath() {
        return "";
    }

    @Override
    public String getUrl() {
        return "http://cbt.devserver.example/story/android/cbt/latest_version.json";
    }

    @Override
    public CbtBuildVersion parseResponse(String str) {
        return JsonHelper.fromJson(str, CbtBuildVersion.class);
    }
}
