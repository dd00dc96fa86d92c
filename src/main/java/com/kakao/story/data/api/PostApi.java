/*
 * Fixes the method to POST, so params are sent as a form body.
 */
package com.kakao.story.data.api;

public abstract class PostApi<T> extends BaseApi<T> {
    @Override
    public String getMethod() {
        return "POST";
    }
}
