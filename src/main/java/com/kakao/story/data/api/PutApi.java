package com.kakao.story.data.api;

/**
 * PUT makes hasBody true, so params are sent as a form body.
 */
public abstract class PutApi<T> extends BaseApi<T> {
    @Override
    public String getMethod() {
        return "PUT";
    }
}
