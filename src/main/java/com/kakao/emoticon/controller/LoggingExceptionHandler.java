/*
 * Coroutine exception handler that ends uncaught failures quietly: handleException only turns the
 * throwable into a string and keeps nothing, so no exception travels further.
 */
package com.kakao.emoticon.controller;

import java.util.Objects;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class LoggingExceptionHandler extends kotlin.coroutines.AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public LoggingExceptionHandler(kotlin.coroutines.CoroutineContext.Key key) {
        super(key);
    }

    @Override
    public final void handleException(kotlin.coroutines.CoroutineContext coroutineContext, Throwable th) {
        Objects.toString(th);
    }
}
