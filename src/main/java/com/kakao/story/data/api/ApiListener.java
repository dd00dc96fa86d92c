package com.kakao.story.data.api;

/**
 * Callback for a successful API response, where T is the parsed response type.
 */
public abstract class ApiListener<T> {

    public abstract void onApiSuccess(T response);
}
