package com.kakao.story.data.api;

/**
 * Base for requests sent with HTTP GET; params go in the query string.
 */
public abstract class GetApi<T> extends BaseApi<T> {
    @Override
    public String getMethod() {
        return "GET";
    }
}
