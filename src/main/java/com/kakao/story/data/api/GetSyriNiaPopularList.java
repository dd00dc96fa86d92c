/*
 * GET of a popular list from the fixed absolute address returned by getUrl, with an empty path.
 * JsonHelper maps the JSON onto SyriNiaListResponse, and the result is cast back from Object.
 */
package com.kakao.story.data.api;

import com.kakao.story.data.response.SyriNiaListResponse;

public final class GetSyriNiaPopularList extends GetApi<SyriNiaListResponse> {

    @Override
    public SyriNiaListResponse parseResponse(String str) {
        Object requestData = JsonHelper.fromJson(str, SyriNiaListResponse.class);
        return (SyriNiaListResponse) requestData;
    }

    @Override
    public String getUrl() {
        return "http://meta.media.example/ktv/group/55d2bae625368cca5e095dd835db64abdb758080.json";
    }

    @Override
    public String getPath() {
        return "";
    }
}
