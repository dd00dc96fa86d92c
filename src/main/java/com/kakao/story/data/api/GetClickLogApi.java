package com.kakao.story.data.api;

public class GetClickLogApi extends GetApi {

    private String clickLog;

    public GetClickLogApi(String clickLog) {
        this.clickLog = clickLog;
    }


    @Override
    protected final String getPath() {
        // No path is built. The only request data held here is the click log returned by
        // getUrl().
        return null;
    }

    @Override
    protected final Object parseResponse(final String jsonString) {
        // The body is ignored.
        return "";
    }

    @Override
    public final String getUrl() {
        return clickLog;
    }
}
